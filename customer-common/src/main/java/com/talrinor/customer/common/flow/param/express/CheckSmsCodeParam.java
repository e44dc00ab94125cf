/*
 * Serializable request bean holding holder, document and bank card data plus an activeCode. The
 * setters for name, telephone, activeCode, bankCode and bankCardNumber return the object for
 * chaining; the rest return void. toString masks the document number, telephone and card number
 * through DataEncryption and hides the cvv.
 */
package com.talrinor.customer.common.flow.param.express;

import com.talrinor.customer.common.utils.DataEncryption;

import java.io.Serializable;

public class CheckSmsCodeParam implements Serializable {

	private static final long serialVersionUID = 7630782641066333570L;

	private String certificateNo;
	
	private String certificateType;

	private String name;
	
	private String telephone;

	/**
	 * Printed in full by toString, unlike the telephone and card number.
	 */
	private String activeCode;
	
	private String bankCode;
	
	private String bankCardType;
	
	private String bankCardNumber;
	
	/**
	 * No format check is made here, while SendSmsCodeParam.setValidPeriod requires exactly four
	 * characters.
	 */
	private String validPeriod;
	
	private String cvv;
    
	/**
	 * Left out of toString.
	 */
	private String systemId;
	
    public String getCertificateNo() {
		return certificateNo;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}

    public String getCertificateType() {
		return certificateType;
	}

	public void setCertificateType(String certificateType) {
		this.certificateType = certificateType;
	}

	public String getName() {
		return name;
	}

	/**
	 * A chain of setters must avoid the void ones such as setBankCardType or setCvv, or it cannot
	 * continue past them.
	 */
	public CheckSmsCodeParam setName(String name) {
		this.name = name;
		return this;
	}

	public String getTelephone() {
		return telephone;
	}

	public CheckSmsCodeParam setTelephone(String telephone) {
		this.telephone = telephone;
		return this;
	}

	public String getActiveCode() {
		return activeCode;
	}

	public CheckSmsCodeParam setActiveCode(String activeCode) {
		this.activeCode = activeCode;
		return this;
	}

	public String getBankCode() {
		return bankCode;
	}

	public CheckSmsCodeParam setBankCode(String bankCode) {
		this.bankCode = bankCode;
		return this;
	}

	public String getBankCardType() {
		return bankCardType;
	}

	public void setBankCardType(String bankCardType) {
		this.bankCardType = bankCardType;
	}

	public String getBankCardNumber() {
		return bankCardNumber;
	}

	public CheckSmsCodeParam setBankCardNumber(String bankCardNumber) {
		this.bankCardNumber = bankCardNumber;
		return this;
	}

	public String getValidPeriod() {
		return validPeriod;
	}

	public void setValidPeriod(String validPeriod) {
		this.validPeriod = validPeriod;
	}

	public String getCvv() {
		return cvv;
	}

	public void setCvv(String cvv) {
		this.cvv = cvv;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	/**
	 * A non-null cvv shows as ***, so a value like 123 never appears, and an unset one shows as
	 * null. The masked form of the other three fields is decided by DataEncryption.
	 */
	@Override
	public String toString() {
		return "CheckSmsCodeParam{" +
				"certificateNo='" + DataEncryption.hideCertNo(certificateNo) + '\'' +
				", certificateType='" + certificateType + '\'' +
				", name='" + name + '\'' +
				", telephone='" + DataEncryption.hideTel(telephone) + '\'' +
				", activeCode='" + activeCode + '\'' +
				", bankCode='" + bankCode + '\'' +
				", bankCardType='" + bankCardType + '\'' +
				", bankCardNumber='" + DataEncryption.hideBankcardNO(bankCardNumber) + '\'' +
				", validPeriod='" + validPeriod + '\'' +
				", cvv='" + (cvv == null ? null : "***") + '\'' +
				'}';
	}
}
