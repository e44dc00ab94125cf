/*
 * Holds a customer's basic certificate identity: the customer id, the real-name record id, the
 * certificate number in two derived forms (an MD5 string and an encrypted string), the card type
 * as CertificateCardTypeEnum, and the real name. It implements Serializable directly rather than
 * extending BaseDTO. Its toString passes the encrypted number through DataEncryption before
 * printing it.
 */
package com.talrinor.customer.common.result.dto;

import com.talrinor.customer.common.enums.CertificateCardTypeEnum;
import com.talrinor.customer.common.utils.DataEncryption;

import java.io.Serializable;

public class CustomerBasicCertificateInfoResultDTO implements Serializable {
    /**
	 * 序列
	 */
	private static final long serialVersionUID = -4008930788452663192L;

    /**
     * 用户ID
     */
	private String customerId;

    /**
     * 实名信息id
     */
    private Long realnameId;

    /**
     * 证件号码的md5
     */
    private String certificateNumberMD5;


    /**
     * 加密证件号
     */
    private String encryptCertificateNumber;

    /**
     * 证件卡类型
     */
    private CertificateCardTypeEnum certType;

    /**
     * 真实姓名
     */
    private String realname;


    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Long getRealnameId() {
        return realnameId;
    }

    public void setRealnameId(Long realnameId) {
        this.realnameId = realnameId;
    }

    public String getCertificateNumberMD5() {
        return certificateNumberMD5;
    }

    public void setCertificateNumberMD5(String certificateNumberMD5) {
        this.certificateNumberMD5 = certificateNumberMD5;
    }

    public String getEncryptCertificateNumber() {
        return encryptCertificateNumber;
    }

    public void setEncryptCertificateNumber(String encryptCertificateNumber) {
        this.encryptCertificateNumber = encryptCertificateNumber;
    }

    public CertificateCardTypeEnum getCertType() {
        return certType;
    }

    /**
     * Accepts any enum constant or null, with no check that the type matches the number fields.
     */
    public void setCertType(CertificateCardTypeEnum certType) {
        this.certType = certType;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    @Override
    public String toString() {
        // Only encryptCertificateNumber is passed through DataEncryption.hideCertNo. The MD5 value
        // and realname are appended as stored, and certType is appended through its own toString,
        // so a null type prints as null.
        return "CustomerBasicCertificateInfoResultDTO{" +
                "customerId='" + customerId + '\'' +
                ", realnameId=" + realnameId +
                ", certificateNumberMD5='" + certificateNumberMD5 + '\'' +
                ", encryptCertificateNumber='" + DataEncryption.hideCertNo(encryptCertificateNumber) + '\'' +
                ", certType=" + certType +
                ", realname='" + realname + '\'' +
                '}';
    }
}
