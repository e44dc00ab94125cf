/*
 * Describes one bank payment made to verify a customer's real name: the flow it belongs to, the
 * holder's name and ID document, the card and account it went to, the payment instrument code, the
 * payment state and its times. It is a plain carrier with accessors. Only toString applies logic,
 * by masking the certificate and card numbers.
 */
package com.talrinor.customer.common.result.dto;

import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.wallet.common.dto.BaseDTO;
import java.util.Date;

/**
 * 实名打款记录（不含打款金额，金额只由持卡人从银行得知）。
 * A real-name bank payment record; the paid amount is left out, only the card holder learns it from the bank.
 */
public class CertPaymentResultDTO extends BaseDTO {
    /**
     * If the fields change without keeping this value compatible, objects serialized by one build
     * may fail to deserialize in another.
     */
    private static final long serialVersionUID = 4060828722461L;

    //打款记录编号
    private Long id;

    //流程编号
    private Long certFlowId;

    //客户编号
    private String customerId;

    //姓名
    private String name;

    //证件类型
    private String certificateType;

    //证件号码
    private String certificateNo;

    //银行短码
    private String bankCode;

    //银行卡类型
    private String bankCardType;

    //银行卡号
    private String bankCardNo;

    //账户号
    private String accountNo;

    //支付工具编码
    private String piCode;

    //打款状态（BankPaymentEnum 码）
    private Integer state;

    //打款申请时间
    private Date applyTime;

    //更新时间
    private Date updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCertFlowId() {
        return certFlowId;
    }

    public void setCertFlowId(Long certFlowId) {
        this.certFlowId = certFlowId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    /**
     * Returns the full certificate number. Masking happens only in toString, so a caller that logs
     * this value directly prints it whole.
     */
    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankCardType() {
        return bankCardType;
    }

    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }

    /**
     * Returns the full card number; as with the certificate number, only toString masks it.
     */
    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getPiCode() {
        return piCode;
    }

    public void setPiCode(String piCode) {
        this.piCode = piCode;
    }

    /**
     * state is a nullable Integer code. Unboxing it while it is null throws NullPointerException.
     */
    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    /**
     * The Date returned here and by getUpdateTime is the instance stored in this object, not a
     * copy.
     */
    public Date getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(Date applyTime) {
        this.applyTime = applyTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // certificateNo is masked with DataEncryption.hideCertNo and bankCardNo with
        // hideBankcardNO, but name, accountNo and piCode are printed in full. Any new sensitive
        // field needs the same treatment here, or it will reach logs unmasked.
        return "CertPaymentResultDTO{" +
                "id=" + id +
                ", certFlowId=" + certFlowId +
                ", customerId='" + customerId + '\'' +
                ", name='" + name + '\'' +
                ", certificateType='" + certificateType + '\'' +
                ", certificateNo='" + DataEncryption.hideCertNo(certificateNo) + '\'' +
                ", bankCode='" + bankCode + '\'' +
                ", bankCardType='" + bankCardType + '\'' +
                ", bankCardNo='" + DataEncryption.hideBankcardNO(bankCardNo) + '\'' +
                ", accountNo='" + accountNo + '\'' +
                ", piCode='" + piCode + '\'' +
                ", state=" + state +
                ", applyTime=" + applyTime +
                ", updateTime=" + updateTime +
                '}';
    }
}
