/*
 * Extends the customer certificate parameters with bank card data, a pay instrument code and
 * paging, so one object serves both flow creation and payment record look-ups. Which of these
 * fields a call reads depends on the operation. Setters accept any value, and nothing here checks
 * that the card fields a flow needs are present.
 */
package com.talrinor.customer.common.dto.cert;

import com.talrinor.customer.common.utils.DataEncryption;

/**
 * 实名认证流程参数：在客户认证信息参数之上加银行卡、支付工具与分页。
 * 创建流程时 flow 为 FlowEnum 的 id（流程种类），customerId、realname、certificateType、certificateNo
 * 为申请人与其证件，打款与快捷流程另需银行卡；按卡查打款记录时读 bankCardNo 与分页。
 * Certification flow parameters: the customer certificate fields plus bank card, pay instrument
 * and paging. On flow creation, flow holds the FlowEnum id.
 */
public class CertParamDTO extends CustomerCertificateParamDTO {
    private static final long serialVersionUID = 28659293885758L;

    //银行卡号
    private String bankCardNo;

    //银行短码
    private String bankCode;

    //银行卡类型（信用卡或储蓄卡）
    private String bankCardType;

    //支付工具编码（打款记录按此统计）
    private String piCode;

    //页码，从 1 开始
    private Integer pageNo;

    //每页条数
    private Integer pageSize;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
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

    public String getPiCode() {
        return piCode;
    }

    public void setPiCode(String piCode) {
        this.piCode = piCode;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        // The parent's toString text is embedded first, then the card number through
        // DataEncryption.hideBankcardNO, then the remaining fields as stored.
        return "CertParamDTO{" + super.toString() +
                ", bankCardNo='" + DataEncryption.hideBankcardNO(bankCardNo) + '\'' +
                ", bankCode='" + bankCode + '\'' +
                ", bankCardType='" + bankCardType + '\'' +
                ", piCode='" + piCode + '\'' +
                ", pageNo=" + pageNo +
                ", pageSize=" + pageSize +
                '}';
    }
}
