package com.talrinor.customer.api;

import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.bank.BankCardDTO;
import com.talrinor.customer.common.dto.cert.CertCountParamDTO;
import com.talrinor.customer.common.dto.cert.CertParamDTO;
import com.talrinor.customer.common.dto.customer.IdentityParamDTO;
import com.talrinor.customer.common.flow.param.FlowParam;
import com.talrinor.customer.common.result.dto.CertCardUsageDTO;
import com.talrinor.customer.common.result.dto.CertCountResultDTO;
import com.talrinor.customer.common.result.dto.CertExpressResultDTO;
import com.talrinor.customer.common.result.dto.CertPaymentResultDTO;
import com.talrinor.customer.common.result.dto.CertResultDTO;
import com.talrinor.customer.common.result.dto.CertificateInfoResultDTO;
import com.talrinor.customer.common.result.dto.NciicResultDTO;
import com.talrinor.wallet.common.dto.Pagination;
import com.talrinor.wallet.common.dto.Result;

import java.util.List;

/**
 * Certificate flow lifecycle. createCertificateFlow returns the flow id that every lookup taking
 * certificateFlowId expects. executeCertificateFlow moves that flow from its current state to the
 * next according to the event in the FlowParam. All methods report errors through
 * CustomerResultCode. getNciicInfo takes the identity number first and the name second; both are
 * String, so swapped arguments still compile. checkIdCardInfo takes a boxed Boolean whose contract
 * defines only true (update the call-count record) and false (leave it), so pass one of those.
 */
public interface CertificateFlowFacade {

    /**
     * 创建实名认证流程
     * @param certParam
     * @return
     */
    Result<CustomerResultCode,Long> createCertificateFlow(CertParamDTO certParam);


    /**
     * 执行流程 根据当前流程状态和事件，跳转到下一个状态
     * @param flowParam 流程参数
     * @return 返回最新状态
     */
    Result<CustomerResultCode,CertResultDTO> executeCertificateFlow(FlowParam<?> flowParam);


    /**
     * 查询流程当前状态
     * @param certificateFlowId
     * @return
     */
    Result<CustomerResultCode,CertResultDTO> getCertificateFlowById(Long certificateFlowId);


    /**
     * 获取快递相关信息
     * @param certificateFlowId
     * @return
     */
    Result<CustomerResultCode, CertExpressResultDTO> getExpressInfo(Long certificateFlowId);


    /**
     * 获取打款相关信息
     * @param certificateFlowId
     * @return
     */
    Result<CustomerResultCode, CertPaymentResultDTO> getBankPaymentRecord(Long certificateFlowId);


    /**
     * 获取实名认证流程（流水）信息
     * @param certificateFlowId
     * @return
     */
    Result<CustomerResultCode,CertificateInfoResultDTO> getAdvanceReviewRecord(Long certificateFlowId);


    /**
     * 根据姓名、证件号，查询公安信息
     * @param certIdentityNo
     * @param name
     * @return
     */
    Result<CustomerResultCode,NciicResultDTO> getNciicInfo(String certIdentityNo, String name);


    /**
     * 根据银行卡号 查询该银行卡对应的打款测试记录
     * @param certParamDTO
     * @return
     */
    Result<CustomerResultCode,Pagination<CertPaymentResultDTO>> findCertPaymentRecords(CertParamDTO certParamDTO);

    /**
     * 根据银行卡号 检查该银行卡对应的实名信息以及流程数量等信息
     * 例如 该银行卡是否其他账户实名认证  3元验证次数  是否有完成过的认证信息等
     * @param bankCardParam
     * @return
     */
    Result<CustomerResultCode,List<CertCardUsageDTO>> checkBankCardUsage(BankCardDTO bankCardParam);

    /**
     * 根据证件号 检查对应的实名信息及认证状态
     * @param identityParamDTO 证件信息
     * @return
     */
    Result<CustomerResultCode,List<CertCardUsageDTO>> checkIdCardUsage(IdentityParamDTO identityParamDTO);

    /**
     * 根据用户的身份证姓名及身份证号检查公安官网信息
     * @param identityParamDTO 证件信息
     * @param updateFlag 是否更新实名调用次数记录：true 更新，false 不更新
     * @return
     */
    Result<CustomerResultCode,Boolean> checkIdCardInfo(IdentityParamDTO identityParamDTO, Boolean updateFlag);


    /**
     * 根据bankCardNo检查在客服系统的实名认证次数，
     * 以及在快钱中是否有成功认证或者正在人工预审的客户id
     * @param bankCardParamDTO
     * @return
     */
    Result<CustomerResultCode,List<CertCardUsageDTO>> checkExpressBankCardUsage(BankCardDTO bankCardParamDTO);

    /**
     * 根据bankCardId支持多参数查询实名/实名3元的相关计算
     * 参数可包括account，pi，bankCardNo
     * @param params
     * @return
     */
    Result<CustomerResultCode,List<CertCountResultDTO>> countCertificateRecords(CertCountParamDTO params);

}
