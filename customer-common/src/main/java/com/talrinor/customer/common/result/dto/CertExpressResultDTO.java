/*
 * Carries one customer's real-name certificate and bank card details as a BaseDTO subclass:
 * identity fields, the certificate number and its MD5 form, bank code and card type, card number,
 * a sign number, and card security and expiry values. Each field is a plain getter and setter pair
 * with no checks or format conversion. Only toString treats some values specially: the certificate
 * number, telephone and card number each go through the matching DataEncryption hide method, and
 * the cvv itself is never printed.
 */
package com.talrinor.customer.common.result.dto;

import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.wallet.common.dto.BaseDTO;

public class CertExpressResultDTO extends BaseDTO {
	private static final long serialVersionUID = -6540130557223802598L;

	private Long realNameId;         //在后台数据库中的id
	private String customerId;       //客户的id
	private String certificateNo;     //证件号码
	/**
	 * Stored as given; nothing here computes it from certificateNo or checks it against that
	 * field, and toString prints it unmasked.
	 */
	private String certificateNoMD5;  //证件号码的MD5
	private String certificateType;   //证件类型
	private String name;             //姓名
	private String telephone;        //手机号
	private String bankCode;         //银行短码
	private String bankCardType;     //银行卡类型（信用卡or储蓄卡）
	private String bankCardNumber;   //银行卡号
	private String expressSignNum;  //短信验证序列号
	private String cvv;                         // 卡片背面最后3位数字
	/**
	 * Both expiry fields are kept as free text with no parsing, so a value in another format is
	 * stored and printed unchanged.
	 */
	private String validityPeriod;              // 信用卡的有效期，即：月份/年份(MM/yY)，例如：12/16
	private String bankCardValidityPeriod;      // 储蓄卡的有效期，例如：2012-03-06 14:20:35

	public Long getRealNameId() {
		return realNameId;
	}

	public void setRealNameId(Long realNameId) {
		this.realNameId = realNameId;
	}

	public String getCustomerId() {
		return customerId;
	}
	
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCertificateNo() {
		return certificateNo;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}

	public String getCertificateNoMD5() {
		return certificateNoMD5;
	}

	public void setCertificateNoMD5(String certificateNoMD5) {
		this.certificateNoMD5 = certificateNoMD5;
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
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getTelephone() {
		return telephone;
	}
	
	public void setTelephone(String telephone) {
		this.telephone = telephone;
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
	
	public String getBankCardNumber() {
		return bankCardNumber;
	}
	
	public void setBankCardNumber(String bankCardNumber) {
		this.bankCardNumber = bankCardNumber;
	}
	
	public String getExpressSignNum() {
		return expressSignNum;
	}
	
	public void setExpressSignNum(String expressSignNum) {
		this.expressSignNum = expressSignNum;
	}

	public String getCvv() {
		return cvv;
	}

	public void setCvv(String cvv) {
		this.cvv = cvv;
	}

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

	/**
	 * Masks three fields through DataEncryption and replaces the cvv with a fixed mask. A cvv of
	 * 456 prints as cvv='***', while a null cvv prints as cvv='null', so the output shows whether
	 * a cvv was set without revealing it. The name, certificateNoMD5 and both validity fields
	 * print as stored.
	 */
	@Override
	public String toString() {
		return "CertExpressResultDTO{" +
				"realNameId=" + realNameId +
				", customerId='" + customerId + '\'' +
				", certificateNo='" + DataEncryption.hideCertNo(certificateNo) + '\'' +
				", certificateNoMD5='" + certificateNoMD5 + '\'' +
				", certificateType='" + certificateType + '\'' +
				", name='" + name + '\'' +
				", telephone='" + DataEncryption.hideTel(telephone) + '\'' +
				", bankCode='" + bankCode + '\'' +
				", bankCardType='" + bankCardType + '\'' +
				", bankCardNumber='" + DataEncryption.hideBankcardNO(bankCardNumber) + '\'' +
				", expressSignNum='" + expressSignNum + '\'' +
				", cvv='" + (cvv == null ? null : "***") + '\'' +
				", validityPeriod='" + validityPeriod + '\'' +
				", bankCardValidityPeriod='" + bankCardValidityPeriod + '\'' +
				'}';
	}
}
