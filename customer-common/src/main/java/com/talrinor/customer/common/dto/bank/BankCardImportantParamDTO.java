/*
 * Holds the sensitive part of one bank card record (card number, card phone, CVV2, expiry, signing
 * number, and the holder's name and certificate) as a Serializable bean. Setters store values
 * exactly as passed, with no validation, trimming or format checks, and getters return them
 * unchanged. Only toString changes anything, passing the number fields through DataEncryption
 * before printing. Its fields are a subset of BankCardParamDTO's, with the same names and types.
 */
package com.talrinor.customer.common.dto.bank;

import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.npp.common.part.CertificateTypeEnum;

import java.io.Serializable;

/**
 * Mutable and unsynchronized, so an instance shared between threads needs outside coordination.
 * Default Java serialization writes every field in plain form, because masking exists only in
 * toString.
 */
public class BankCardImportantParamDTO implements Serializable {

	/**
	 * Serialization version stamp; changing it makes streams written with the old value fail to
	 * deserialize with InvalidClassException. Several beans in this package declare the same
	 * number, which is allowed because the check is per class.
	 */
	private static final long serialVersionUID = -874473172200109514L;

	/**
	 * 主键ID
	 */
	private Long bankcardId;
	/**
	 * 用户编号（主体编号）
	 */
	private String customerId;
	/**
	 * 银行卡号
	 */
	private String bankcardNo;

	/**
	 * 银行卡手机号
	 */
	private String bankcardTel;
	/**
	 * 信用卡安全码
	 */
	private String creditcardCvv2;
	/**
	 * 信用卡有效期（YYMM）
	 */
	private String creditcardDeadline;
	/**
	 * 签约号
	 */
	private String exprSignNo;
	/**
	 * 签约号类型
	 */
	private String exprSignType;
	/**
	 * 修改日期
	 */
	private String modified;
	
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 证件类型
	 */
	private CertificateTypeEnum certType;
	/**
	 * 证件号
	 */
	private String certNo;

	/**
	 * Three fields (bankcardNo, bankcardTel, certNo) go through the DataEncryption hide helpers and
	 * CVV2 and expiry print as ***. Every other field, certType included, is printed as stored. A
	 * new field must be added here by hand to appear at all.
	 */
	@Override
	public String toString() {
		// The hide helpers receive the raw field, null included, so their own null handling
		// decides what prints for an unset value. CVV2 and expiry print the word null when unset
		// and *** otherwise, so a log still shows whether they were supplied.
		return "BankCardImportantParamDTO [bankcardId=" + bankcardId + ", customerId=" + customerId + ", bankcardNo="
				+ DataEncryption.hideBankcardNO(bankcardNo) + ", bankcardTel=" + DataEncryption.hideTel(bankcardTel)
				+ ", creditcardCvv2=" + (creditcardCvv2 == null ? null : "***") + ", creditcardDeadline="
				+ (creditcardDeadline == null ? null : "***") + ", exprSignNo=" + exprSignNo + ", exprSignType="
				+ exprSignType + ", modified=" + modified + ", name=" + name
				+ ", certType=" + certType
				 + ", certNo=" + DataEncryption.hideCertNo(certNo) + "]";
	}

	public Long getBankcardId() {
		return bankcardId;
	}

	public void setBankcardId(Long bankcardId) {
		this.bankcardId = bankcardId;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getBankcardNo() {
		return bankcardNo;
	}

	public void setBankcardNo(String bankcardNo) {
		this.bankcardNo = bankcardNo;
	}

	public String getBankcardTel() {
		return bankcardTel;
	}

	public void setBankcardTel(String bankcardTel) {
		this.bankcardTel = bankcardTel;
	}

	public String getCreditcardCvv2() {
		return creditcardCvv2;
	}

	public void setCreditcardCvv2(String creditcardCvv2) {
		this.creditcardCvv2 = creditcardCvv2;
	}

	public String getCreditcardDeadline() {
		return creditcardDeadline;
	}

	/**
	 * Stored as given; the YYMM shape named on the field is not checked, so any string, including
	 * an empty one, is accepted.
	 */
	public void setCreditcardDeadline(String creditcardDeadline) {
		this.creditcardDeadline = creditcardDeadline;
	}

	public String getExprSignNo() {
		return exprSignNo;
	}

	public void setExprSignNo(String exprSignNo) {
		this.exprSignNo = exprSignNo;
	}

	public String getExprSignType() {
		return exprSignType;
	}

	public void setExprSignType(String exprSignType) {
		this.exprSignType = exprSignType;
	}

	public String getModified() {
		return modified;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public CertificateTypeEnum getCertType() {
		return certType;
	}

	public void setCertType(CertificateTypeEnum certType) {
		this.certType = certType;
	}

	public String getCertNo() {
		return certNo;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}
	
	
}
