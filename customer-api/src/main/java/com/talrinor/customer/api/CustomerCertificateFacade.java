package com.talrinor.customer.api;

import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.cert.CertParamDTO;
import com.talrinor.customer.common.dto.customer.LoginIdentifyParamDTO;
import com.talrinor.customer.common.result.dto.CertFlowResultDTO;
import com.talrinor.customer.common.result.dto.CredentialsResultDTO;
import com.talrinor.customer.common.result.dto.CustomerBasicCertificateInfoResultDTO;
import com.talrinor.customer.common.result.dto.CustomerCertificateResultDTO;
import com.talrinor.wallet.common.dto.Pagination;
import com.talrinor.wallet.common.dto.Result;

import java.util.List;

/**
 * Real-name status and records per customer. Customers are keyed by a String customerId and
 * certificates by a Long certificateId. The two invalidation methods split the same way, both
 * writing CERTIFICATE_RECORD: invalidCertificateById for a single common record,
 * invalidCertificatedByCustomer for the customer's special record. findCustomerCertFlowRecords
 * takes beginDate and endDate as plain Strings, so the signature fixes neither their format nor
 * whether the range is inclusive. getCustomerBasicCertificateInfo is the lookup meant for the card
 * system.
 */
public interface CustomerCertificateFacade {

    /**
     * 查询用户的实名认证状态 是否已经实名认证
     * @param customerId 客户号
     * @return Result<CustomerResultCode,Boolean>
     */
    public Result<CustomerResultCode,Boolean> isCustomerCertificated(String customerId);

    /**
     *  根据实名认证Id 查询用户的实名信息
     * @param certificateId 实名认证id
     * @return Result<CustomerResultCode,CustomerCertificateResultDTO>
     */
    public Result<CustomerResultCode,CustomerCertificateResultDTO> getCertificateById(Long certificateId);

    /**
     * 卡系统使用，通过customerId尝试获取用户的基本身份信息
     *
     * @param customerId 客户id
     * @return Result<CustomerResultCode,CustomerBasicCertificateInfoResultDTO>
     */
    public Result<CustomerResultCode,CustomerBasicCertificateInfoResultDTO> getCustomerBasicCertificateInfo(String customerId);


    /**
     * 查询账号是否实名
     * @param customerQueryParam 请求参数
     * @return 返回实名结果
     */
    public Result<CustomerResultCode,CredentialsResultDTO> getCustomerCertificatedInfo(LoginIdentifyParamDTO customerQueryParam);

    /**
     *寻找用户的实名状态流程
     * @param customerId          customerId
     * @param beginDate           beginDate
     * @param endDate             endDate
     * @return CERTIFICATE_RECORD CustomerCertificate表状态时间
     */
    public Result<CustomerResultCode,List<CertFlowResultDTO>> findCustomerCertFlowRecords(String customerId, String beginDate, String endDate);


    /**
     * 根据条件，查询实名认证记录
     * @param certRecordQueryParam 请求参数
     * @return 返回实名认证记录
     */
    public Result<CustomerResultCode,Pagination<CustomerCertificateResultDTO>> findCertificateRecords(CertParamDTO certRecordQueryParam);

    /**
     * CertCommonRecord
     * 实名失效
     * @param certificateId certificateId
     * @return CERTIFICATE_RECORD
     */
    public Result<CustomerResultCode,Boolean> invalidCertificateById(Long certificateId);

    /**
     * CertSpecialRecord
     * 实名失效
     * @param customerId customerId
     * @return CERTIFICATE_RECORD
     */
    public Result<CustomerResultCode,Boolean> invalidCertificatedByCustomer(String customerId);
}
