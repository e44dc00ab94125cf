package com.talrinor.customer.api;

import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.cert.CredentialsDTO;
import com.talrinor.customer.common.dto.cert.CredentialsInfoDTO;
import com.talrinor.customer.common.dto.cert.NciicParamDTO;
import com.talrinor.customer.common.result.dto.CertCustomerRelationResultDTO;
import com.talrinor.customer.common.result.dto.CredentialsResultDTO;
import com.talrinor.customer.common.result.dto.NciicResultDTO;
import com.talrinor.wallet.common.dto.Result;

/**
 * Description: 证件中心
 */
public interface CredentialsCenterFacade {

    /**
     * 验证是否有实名认证关系
     * @param credentials
     * @return
     */
    public Result<CustomerResultCode,Boolean> isCredentialsRealNamed(CredentialsDTO credentials);

    /**
     * 根据证件信息 查询用户的实名信息
     * @param credentials 证件信息
     * @return Result<CustomerResultCode,CertCustomerRelationResultDTO>
     */
    public Result<CustomerResultCode,CertCustomerRelationResultDTO> findRealNamedCustomer(CredentialsDTO credentials);

    /**
     * 根据证件类型 证件号码查询证件信息
     * @param credentials 证件信息
     * @return Result<CustomerResultCode,CredentialsResultDTO>
     */
    public Result<CustomerResultCode,CredentialsResultDTO> getCredentialsInfo(CredentialsDTO credentials);

    /**
     * 更新证件号
     * 更新身份证号码
     * @param credentialsData credentialsData
     * @return  Result<CustomerResultCode,Boolean>
     */
    public Result<CustomerResultCode,Boolean> updateCredentialsNo(CredentialsInfoDTO credentialsData);

    /**
     * 更新身份证姓名
     * @param credentialsData credentialsData
     * @return  Result<CustomerResultCode,Boolean>
     */
    public Result<CustomerResultCode,Boolean> updateCredentialsName(CredentialsInfoDTO credentialsData);

    /**
     * 根据姓名，身份证号码获取身份证信息
     * @param idCard idCard
     * @return Result<String,NciicResultDTO>
     */
    public Result<String,NciicResultDTO> getIdCard(NciicParamDTO idCard);

    /**
     * 根据姓名，身份证号码获取身份证信息 -- NCIIC
     * @param idcard idCard
     * @return Result<String,NciicResultDTO>
     */
    public Result<String,NciicResultDTO> getIdCardFromNciic(NciicParamDTO idcard);

}
