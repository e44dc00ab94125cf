/*
 * Serializable bean holding the holder name and telephone, document type, number and validity, and
 * bank code, card type, number, cvv and card validity, alongside an expressSignNum. Most setters
 * return the object for chaining, but the four declared last (validity period, card validity
 * period, certificate type and certificate number) return void. toString masks the document
 * number, telephone and card number through DataEncryption and shows the cvv only as ***.
 */
package com.talrinor.customer.common.flow.param.express;

import com.talrinor.customer.common.utils.DataEncryption;

import java.io.Serializable;

public class ExpressInfoParam implements Serializable {
	
	private static final long serialVersionUID = -4496700515050536279L;
	
	/* =============== 用户信息 =============== */
    private String expressSignNum;
    
    private String certificateType;
    
    private String certificateNo; // 证件号码

    /**
     * The card's own validity is kept separately in bankCardValidityPeriod, and toString prints
     * both unmasked.
     */
    private String validityPeriod; //证件有效期 
    
    private String name;// 姓名
    
    private String telephone;// 手机号

    /**
     * bankCode and bankCardType are plain strings with no check against a list of values.
     */
    private String bankCode;
    
    private String bankCardType;
    
    private String bankCardNumber; // 卡号
    
    /**
     * No length or format check is made on this or on either validity period, so any string or
     * null is stored.
     */
    private String cvv;
    
    private String bankCardValidityPeriod;//银行卡有效期

    public String getName() {
        return name;
    }

    public ExpressInfoParam setName(String name) {
        this.name = name;
        return this;
    }

    public String getTelephone() {
        return telephone;
    }

    public ExpressInfoParam setTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }

    public String getBankCode() {
        return bankCode;
    }

    public ExpressInfoParam setBankCode(String bankCode) {
        this.bankCode = bankCode;
        return this;
    }

    public String getBankCardType() {
        return bankCardType;
    }

    public ExpressInfoParam setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
        return this;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public ExpressInfoParam setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
        return this;
    }

    public String getCvv() {
        return cvv;
    }

    public ExpressInfoParam setCvv(String cvv) {
        this.cvv = cvv;
        return this;
    }

    public String getExpressSignNum() {
        return expressSignNum;
    }

    public ExpressInfoParam setExpressSignNum(String expressSignNum) {
        this.expressSignNum = expressSignNum;
        return this;
    }
    
	/**
	 * The setters from here on return void, so a chain such as new
	 * ExpressInfoParam().setName(n).setCertificateNo(c) works only when the void setter comes
	 * last.
	 */
	public String getValidityPeriod() {
		return validityPeriod;
	}

	public void setValidityPeriod(String validityPeriod) {
		this.validityPeriod = validityPeriod;
	}
	
	public String getBankCardValidityPeriod() {
		return bankCardValidityPeriod;
	}

	public void setBankCardValidityPeriod(String bankCardValidityPeriod) {
		this.bankCardValidityPeriod = bankCardValidityPeriod;
	}

	public String getCertificateType() {
		return certificateType;
	}

	public void setCertificateType(String certificateType) {
		this.certificateType = certificateType;
	}

	public String getCertificateNo() {
		return certificateNo;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}

	/**
	 * cvv prints as *** when set and as null when not. Name, both validity periods, bank code and
	 * card type appear as stored.
	 */
	@Override
	public String toString() {
		return "ExpressInfoParam{" +
				"expressSignNum='" + expressSignNum + '\'' +
				", certificateType='" + certificateType + '\'' +
				", certificateNo='" + DataEncryption.hideCertNo(certificateNo) + '\'' +
				", validityPeriod='" + validityPeriod + '\'' +
				", name='" + name + '\'' +
				", telephone='" + DataEncryption.hideTel(telephone) + '\'' +
				", bankCode='" + bankCode + '\'' +
				", bankCardType='" + bankCardType + '\'' +
				", bankCardNumber='" + DataEncryption.hideBankcardNO(bankCardNumber) + '\'' +
				", cvv='" + (cvv == null ? null : "***") + '\'' +
				", bankCardValidityPeriod='" + bankCardValidityPeriod + '\'' +
				'}';
	}
}
