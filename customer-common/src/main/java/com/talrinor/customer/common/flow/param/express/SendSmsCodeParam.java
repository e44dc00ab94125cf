/*
 * Serializable request bean with card, holder and document data. Only setValidPeriod checks its
 * input. The setters for bankCode, validPeriod, bankCardNumber, telephone, name and cvv return the
 * object for chaining; the others return void. toString masks the card number, telephone and
 * document number through DataEncryption, shows a set cvv as *** and leaves out systemId.
 */
package com.talrinor.customer.common.flow.param.express;

import com.talrinor.customer.common.utils.DataEncryption;

import java.io.Serializable;

/**
 * 发送短信验证码请求对象
 */
public class SendSmsCodeParam implements Serializable {

	private static final long serialVersionUID = -6498781641307153389L;
	
	private String bankCode;
	
	private String bankCardType;
	
	private String validPeriod;
	
	private String bankCardNumber;

	private String telephone;
	
	private String name;

	private String certificateNo;
	
	private String certificateType;

	/**
	 * Chainable through setCvv, unlike CheckSmsCodeParam, where the cvv setter returns void.
	 */
	private String cvv;
	
	private String systemId;
	
	public String getBankCode() {
		return bankCode;
	}

	public SendSmsCodeParam setBankCode(String bankCode) {
		this.bankCode = bankCode;
		return this;
	}

	public String getBankCardType() {
		return bankCardType;
	}

	public void setBankCardType(String bankCardType) {
		this.bankCardType = bankCardType;
	}

	public String getValidPeriod() {
		return validPeriod;
	}

	/**
	 * Rejects null, and any string whose length is not exactly 4, with an IllegalArgumentException
	 * whose message carries the raw value. Only the length is checked, so 1225 and abcd pass while
	 * 12/25 and an empty string fail. The field is assigned after the check, so a rejected call
	 * keeps the previous value.
	 */
	public SendSmsCodeParam setValidPeriod(String validPeriod) {
		if (validPeriod == null || validPeriod.length() != 4) {
			throw new IllegalArgumentException("invalid exp: " + validPeriod);
		}
		this.validPeriod = validPeriod;
		return this;
	}

	public String getBankCardNumber() {
		return bankCardNumber;
	}

	public SendSmsCodeParam setBankCardNumber(String bankCardNumber) {
		this.bankCardNumber = bankCardNumber;
		return this;
	}

	public String getTelephone() {
		return telephone;
	}

	public SendSmsCodeParam setTelephone(String telephone) {
		this.telephone = telephone;
		return this;
	}

	public String getName() {
		return name;
	}

	public SendSmsCodeParam setName(String name) {
		this.name = name;
		return this;
	}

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

	public String getCvv() {
		return cvv;
	}

	public SendSmsCodeParam setCvv(String cvv) {
		this.cvv = cvv;
		return this;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	/**
	 * validPeriod and name print as stored; systemId is not printed.
	 */
	@Override
	public String toString() {
		return "SendSmsCodeParam{" +
				"bankCode='" + bankCode + '\'' +
				", bankCardType='" + bankCardType + '\'' +
				", validPeriod='" + validPeriod + '\'' +
				", bankCardNumber='" + DataEncryption.hideBankcardNO(bankCardNumber) + '\'' +
				", telephone='" + DataEncryption.hideTel(telephone) + '\'' +
				", name='" + name + '\'' +
				", certificateNo='" + DataEncryption.hideCertNo(certificateNo) + '\'' +
				", certificateType='" + certificateType + '\'' +
				", cvv='" + (cvv == null ? null : "***") + '\'' +
				'}';
	}
}
