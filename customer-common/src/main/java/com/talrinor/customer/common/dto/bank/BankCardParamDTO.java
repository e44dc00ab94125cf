/*
 * Carries a full bank card binding record: card, phone and certificate numbers with their MD5 or
 * encrypted companions, card type, bank, branch and region codes, CVV2 and expiry, signing data,
 * default-card flags, audit dates and source tags. It is a plain Serializable bean, and its
 * setters store exactly what they get. No field is derived from another, so digests, date strings
 * and their Date twins, and current and old bank codes agree only if callers set both. toString is
 * the one method with logic, and oldFlag is the only field that starts non-null.
 */
package com.talrinor.customer.common.dto.bank;

import com.talrinor.customer.common.enums.bank.LabelEnum;
import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.npp.common.part.CardTypeEnum;
import com.talrinor.npp.common.part.CertificateTypeEnum;
import com.talrinor.npp.common.pi.PITypeEnum;

import java.io.Serializable;
import java.util.Date;

/**
 * Mutable and unsynchronized. Default Java serialization writes every field, including the raw
 * card number, CVV2 and expiry, because masking exists only in toString.
 */
public class BankCardParamDTO implements Serializable {

	/**
	 * Same version stamp as the sibling beans; it only has to stay fixed for this class, and
	 * changing it breaks reading instances serialized earlier.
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
	 * 用户编号（成员编号）
	 */
	private Long memberId;
	/**
	 * 银行卡号
	 */
	private String bankcardNo;
	/**
	 * 银行卡号MD5
	 */
	private String bankcardNoMd5;
	/**
	 * 卡类型
	 */
	private CardTypeEnum bankcardType;
	/**
	 * 银行卡手机号
	 */
	private String bankcardTel;
	/**
	 * 银行卡手机号MD5
	 */
	private String bankcardTelMd5;
	/**
	 * 银行卡手机号加密
	 */
	private String bankcardTelEn;
	/**
	 * 银行代码
	 */
	private String bankCode;
	/**
	 * 银行旧代码
	 */
	private String bankCodeOld;
	/**
	 * 银行名称
	 */
	private String bankName;

	/**
	 * 支行代码
	 */
	private String bankBranchCode;
	/**
	 * 支行名称
	 */
	private String bankBranchName;
	/**
	 * 城市
	 */
	private String bankCity;
	/**
	 * 城市代码
	 */
	private String bankCityCode;
	/**
	 * 省
	 */
	private String bankProvince;
	/**
	 * 省代码
	 */
	private String bankProviceCode;
	/**
	 * 证件类型
	 */
	private CertificateTypeEnum certType;
	/**
	 * 证件号
	 */
	private String certNo;
	/**
	 * 证件号MD5
	 */
	private String certNoMd5;
	/**
	 * 信用卡安全码
	 */
	private String creditcardCvv2;
	/**
	 * 信用卡有效期（YYMM）
	 */
	private String creditcardDeadline;
	/**
	 * 是否绑定身份证
	 */
	private Boolean isRelname;
	/**
	 * 是否为银行实名（姓名和证件信息）
	 */
	private Boolean isBankCert;
	/**
	 * 签约号
	 */
	private String exprSignNo;
	/**
	 * 签约号类型
	 */
	private String exprSignType;
	/**
	 * 是否单笔快捷卡
	 */
	private Boolean isSingleCard;
	/**
	 * 创建日期（YYYY-MM-DD）
	 */
	private String created;
	/**
	 * 创建日期和时间
	 */
	private Date createdDate;
	/**
	 * 修改日期
	 */
	private String modified;
	/**
	 * 修改日期和时间
	 */
	private Date modifiedDate;
	/**
	 * 产品编码
	 */
	private String productId;
	/**
	 * 支付方式编码
	 */
	private PITypeEnum piCode;
	/**
	 * 是否覆盖默认卡标志
	 */
	private Boolean overrideDefaultCard;
	/**
	 * 默认卡标志
	 */
	private Boolean defaultCard;
	
	/**
	 * 名称
	 */
	private String name;
	
	/**
	 * Defaults to "0", so a bean built with new and never given setOldFlag carries and prints "0"
	 * instead of null. No code here reads the value.
	 */
	private String oldFlag = "0";
	
	/**
	 * 添加银行卡的来源标识
	 */
	private LabelEnum labelEnum;
	
	/**
	 * 银行联行号
	 */
	private String bankCnaps;
	
	/**
	 * 添加银行卡的来源
	 */
	private String source;
	
	/**
	 *  通道标识
	 */
	private String systemId;
	
	/**
	 * 注册的IP地址
	 */
	private String registerIp;

	/**
	 * Lists every field in declaration order, including oldFlag and the MD5 and encrypted
	 * companions; card number, phone, certificate number, CVV2 and expiry are masked. New fields
	 * must be appended by hand.
	 */
	@Override
	public String toString() {
		// Built by string concatenation, so each null field prints as null rather than failing.
		// The Date fields print through Date.toString in the JVM's default time zone, not in the
		// YYYY-MM-DD form of created.
		return "BankCardParamDTO [bankcardId=" + bankcardId + ", customerId=" + customerId + ", memberId=" + memberId
				+ ", bankcardNo=" + DataEncryption.hideBankcardNO(bankcardNo) + ", bankcardNoMd5=" + bankcardNoMd5 + ", bankcardType=" + bankcardType
				+ ", bankcardTel=" + DataEncryption.hideTel(bankcardTel) + ", bankcardTelMd5=" + bankcardTelMd5 + ", bankcardTelEn="
				+ bankcardTelEn + ", bankCode=" + bankCode + ", bankCodeOld=" + bankCodeOld + ", bankName="
				+ bankName + ", bankBranchCode=" + bankBranchCode + ", bankBranchName=" + bankBranchName + ", bankCity="
				+ bankCity + ", bankCityCode=" + bankCityCode + ", bankProvince=" + bankProvince + ", bankProviceCode="
				+ bankProviceCode + ", certType=" + certType + ", certNo=" + DataEncryption.hideCertNo(certNo) + ", certNoMd5=" + certNoMd5
				+ ", creditcardCvv2=" + (creditcardCvv2 == null ? null : "***") + ", creditcardDeadline="
				+ (creditcardDeadline == null ? null : "***") + ", isRelname="
				+ isRelname + ", isBankCert=" + isBankCert + ", exprSignNo=" + exprSignNo + ", exprSignType="
				+ exprSignType + ", isSingleCard=" + isSingleCard + ", created=" + created + ", createdDate="
				+ createdDate + ", modified=" + modified + ", modifiedDate=" + modifiedDate + ", productId="
				+ productId + ", piCode=" + piCode + ", overrideDefaultCard=" + overrideDefaultCard + ", defaultCard="
				+ defaultCard + ", name=" + name + ", oldFlag=" + oldFlag + ", labelEnum=" + labelEnum
				+ ", bankCnaps=" + bankCnaps + ", source=" + source + ", systemId=" + systemId + ", registerIp=" + registerIp + "]";
	}


	public String getSystemId() {
		return systemId;
	}


	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}


	public String getRegisterIp() {
		return registerIp;
	}


	public void setRegisterIp(String registerIp) {
		this.registerIp = registerIp;
	}


	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getBankCnaps() {
		return bankCnaps;
	}

	public void setBankCnaps(String bankCnaps) {
		this.bankCnaps = bankCnaps;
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

	public Long getMemberId() {
		return memberId;
	}

	public void setMemberId(Long memberId) {
		this.memberId = memberId;
	}

	public String getBankcardNo() {
		return bankcardNo;
	}

	/**
	 * Does not update bankcardNoMd5; whoever sets a new number must also set the digest, or the
	 * two fields disagree.
	 */
	public void setBankcardNo(String bankcardNo) {
		this.bankcardNo = bankcardNo;
	}

	public String getBankcardNoMd5() {
		return bankcardNoMd5;
	}

	public void setBankcardNoMd5(String bankcardNoMd5) {
		this.bankcardNoMd5 = bankcardNoMd5;
	}

	public CardTypeEnum getBankcardType() {
		return bankcardType;
	}

	public void setBankcardType(CardTypeEnum bankcardType) {
		this.bankcardType = bankcardType;
	}

	public String getBankcardTel() {
		return bankcardTel;
	}

	/**
	 * Leaves bankcardTelMd5 and bankcardTelEn untouched, so each of the three phone fields must be
	 * set separately.
	 */
	public void setBankcardTel(String bankcardTel) {
		this.bankcardTel = bankcardTel;
	}

	public String getBankcardTelMd5() {
		return bankcardTelMd5;
	}

	public void setBankcardTelMd5(String bankcardTelMd5) {
		this.bankcardTelMd5 = bankcardTelMd5;
	}

	public String getBankcardTelEn() {
		return bankcardTelEn;
	}

	public void setBankcardTelEn(String bankcardTelEn) {
		this.bankcardTelEn = bankcardTelEn;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankCodeOld() {
		return bankCodeOld;
	}

	/**
	 * Independent of bankCode; nothing copies the current code into bankCodeOld when bankCode
	 * changes.
	 */
	public void setBankCodeOld(String bankCodeOld) {
		this.bankCodeOld = bankCodeOld;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankBranchCode() {
		return bankBranchCode;
	}

	public void setBankBranchCode(String bankBranchCode) {
		this.bankBranchCode = bankBranchCode;
	}

	public String getBankBranchName() {
		return bankBranchName;
	}

	public void setBankBranchName(String bankBranchName) {
		this.bankBranchName = bankBranchName;
	}

	public String getBankCity() {
		return bankCity;
	}

	public void setBankCity(String bankCity) {
		this.bankCity = bankCity;
	}

	public String getBankCityCode() {
		return bankCityCode;
	}

	public void setBankCityCode(String bankCityCode) {
		this.bankCityCode = bankCityCode;
	}

	public String getBankProvince() {
		return bankProvince;
	}

	public void setBankProvince(String bankProvince) {
		this.bankProvince = bankProvince;
	}

	public String getBankProviceCode() {
		return bankProviceCode;
	}

	public void setBankProviceCode(String bankProviceCode) {
		this.bankProviceCode = bankProviceCode;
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

	/**
	 * certNoMd5 is not recomputed here and has to be set alongside.
	 */
	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}

	public String getCertNoMd5() {
		return certNoMd5;
	}

	public void setCertNoMd5(String certNoMd5) {
		this.certNoMd5 = certNoMd5;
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

	public void setCreditcardDeadline(String creditcardDeadline) {
		this.creditcardDeadline = creditcardDeadline;
	}

	/**
	 * Returns the Boolean wrapper, which is null until set, so an unboxing use such as if
	 * (dto.getIsRelname()) throws NullPointerException. The same holds for isBankCert,
	 * isSingleCard, overrideDefaultCard and defaultCard.
	 */
	public Boolean getIsRelname() {
		return isRelname;
	}

	public void setIsRelname(Boolean isRelname) {
		this.isRelname = isRelname;
	}

	public Boolean getIsBankCert() {
		return isBankCert;
	}

	public void setIsBankCert(Boolean isBankCert) {
		this.isBankCert = isBankCert;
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

	public Boolean getIsSingleCard() {
		return isSingleCard;
	}

	public void setIsSingleCard(Boolean isSingleCard) {
		this.isSingleCard = isSingleCard;
	}

	public String getCreated() {
		return created;
	}

	/**
	 * The string date is kept apart from createdDate; setting one leaves the other as it was.
	 */
	public void setCreated(String created) {
		this.created = created;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	/**
	 * Stores the caller's Date reference itself, and getCreatedDate hands back that same object,
	 * so mutating it later changes this bean too. modifiedDate behaves the same way.
	 */
	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public String getModified() {
		return modified;
	}

	/**
	 * Like created, this string and modifiedDate are set separately and never reconciled.
	 */
	public void setModified(String modified) {
		this.modified = modified;
	}

	public Date getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public PITypeEnum getPiCode() {
		return piCode;
	}

	public void setPiCode(PITypeEnum piCode) {
		this.piCode = piCode;
	}

	public Boolean getOverrideDefaultCard() {
		return overrideDefaultCard;
	}

	public void setOverrideDefaultCard(Boolean overrideDefaultCard) {
		this.overrideDefaultCard = overrideDefaultCard;
	}

	public Boolean getDefaultCard() {
		return defaultCard;
	}

	public void setDefaultCard(Boolean defaultCard) {
		this.defaultCard = defaultCard;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getOldFlag() {
		return oldFlag;
	}


	/**
	 * Overwrites the "0" default with any string; passing null makes toString print oldFlag=null.
	 */
	public void setOldFlag(String oldFlag) {
		this.oldFlag = oldFlag;
	}


	public LabelEnum getLabelEnum() {
		return labelEnum;
	}


	public void setLabelEnum(LabelEnum labelEnum) {
		this.labelEnum = labelEnum;
	}



}
