/*
 * Holds one bank card bound to a customer, filled in by the caller through setters and read back
 * through getters. The card number, reserved phone and certificate number each come in plain, Md5
 * and En forms, stored side by side. Alongside these are the bank and branch location, credit card
 * CVV2 and expiry, real-name and signing flags, and audit fields. A map from string keys to
 * ProductToPiResultModel lists holds per-instrument default-card entries. toString masks selected
 * fields for logging.
 */
package com.talrinor.customer.common.model.bank;

import com.talrinor.customer.common.enums.bank.LabelEnum;
import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.npp.common.part.CardTypeEnum;
import com.talrinor.npp.common.part.CertificateTypeEnum;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * <p>描述：客户银行卡信息设置</p>
 */
public class BankCardResultModel implements Serializable {

    /**
     * Java serialization checks this value when reading a stream. Keep it unchanged, or previously
     * serialized cards will no longer deserialize.
     */
    private static final long serialVersionUID = -3022272867508126334L;

    /**
     * 银行卡ID 
     */	
    private Long bankcardId;

    /**
     * 客户ID 
     */	
    private Long memberId;

    /**
     * 客户号 
     */	
    private String customerId;

    /**
     * 银行卡号 
     */	
    private String bankcardNo;

    /**
     * 银行卡号md5 
     */	
    private String bankcardNoMd5;

    /**
     * 银行卡号加密 
     */	
    private String bankcardNoEn;

    /**
     * 银行卡类型
     */	
    private CardTypeEnum bankcardType;

    /**
     * 银行预留手机号 
     */	
    private String bankcardTel;

    /**
     * 银行预留手机号MD5
     */	
    private String bankcardTelMd5;

    /**
     * 银行预留手机号加密 
     */	
    private String bankcardTelEn;

    /**
     * 银行机构代码(缩写) 
     */	
    private String bankCode;

    /**
     * 银行代码(旧)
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
     * 银行支行所在城市 
     */	
    private String bankCity;

    /**
     * 银行支行所在城市代码 
     */	
    private String bankCityCode;

    /**
     * 银行机构所在省 
     */	
    private String bankProvince;

    /**
     * 银行机构所在省代码 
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
     * 证件号md5 
     */	
    private String certNoMd5;

    /**
     * 证件号加密 
     */	
    private String certNoEn;

    /**
     * 信用卡验证CVV2 
     */	
    private String creditcardCvv2;

    /**
     * 信用卡有效期
     */	
    private String creditcardDeadline;

    /**
     * 是否实名认证卡 
     */	
    private Boolean isRelname;

    /**
     * 是否签约到实名认证账户 
     */	
    private Boolean isBankCert;

    /**
     * 签约关系号  
     */	
    private String exprSignNo;

    /**
     * 绑卡进件方式 
     */	
    private String exprSignType;

    /**
     * 是否主卡 
     */	
    private Boolean isSingleCard;

    /**
     * 创建人   
     */	
    private String created;

    /**
     * 创建日期 
     */	
    private Date createdDate;

    /**
     * 修改人 
     */	
    private String modified;

    /**
     * 修改日期 
     */	
    private Date modifiedDate;
    
    /**
     * PI及默认卡标示 
     */	
    private Map<String, List<ProductToPiResultModel>> bankcardProPiMap;
    
    /**
     * 名称
     */
    private String name;
    
    /**
     * 是否是交易卡
     */
    private Boolean tradeFlag;
    
    /**
     * 是否是具有标签的卡
     */
    private Boolean labelFlag;

    /**
     * This getter sits among the field declarations; its setter is setCustomerId further down.
     * Both work on the customerId field.
     */
    public String getCustomerId() {
        return customerId;
    }

    /**
     * This field has no access modifier, so classes in the same package can read or replace it
     * directly as well as through getLabelEnumList and setLabelEnumList.
     */
    List<LabelEnum> labelEnumList;

    /***
     * 添加备注
     */
    private String operat;
    
    /**
     *  银行卡支行网点cnaps
     */
    private String bankCnaps;

    public Long getBankcardId() {
        return bankcardId;
    }

    public void setBankcardId(Long bankcardId) {
        this.bankcardId = bankcardId;
    }

    public Long getMemberId() {
        return memberId;
    }

   
    
    public String getBankCnaps() {
		return bankCnaps;
	}

	public void setBankCnaps(String bankCnaps) {
		this.bankCnaps = bankCnaps;
	}

	public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getBankcardNo() {
        return bankcardNo;
    }

    /**
     * Only the plain number is assigned here. bankcardNoMd5 and bankcardNoEn are not recomputed,
     * so a caller changing the number must set those companions itself to keep all three in step.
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

    public String getBankcardNoEn() {
        return bankcardNoEn;
    }

    public void setBankcardNoEn(String bankcardNoEn) {
        this.bankcardNoEn = bankcardNoEn;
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
     * As with the card number, bankcardTelMd5 and bankcardTelEn keep their previous values after
     * this call unless set separately.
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
     * Assigns only certNo. certNoMd5 and certNoEn are left untouched and must be updated by the
     * caller if the certificate number changes.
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

    public String getCertNoEn() {
        return certNoEn;
    }

    public void setCertNoEn(String certNoEn) {
        this.certNoEn = certNoEn;
    }

    public String getCreditcardCvv2() {
        return creditcardCvv2;
    }

    /**
     * The value is held as a plain string and, since the field is not transient, is written out by
     * Java serialization. Only toString hides it.
     */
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
     * Returns the Boolean wrapper, which may be null when never set. Unboxing it into a boolean in
     * that state throws NullPointerException. The same holds for getIsBankCert, getIsSingleCard,
     * getTradeFlag, getLabelFlag and getDefaultCard.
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

    public void setCreated(String created) {
        this.created = created;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }
    
    /**
     * Returns the stored map instance itself, so changes made through the returned reference are
     * visible in this object. Each list element is a ProductToPiResultModel pairing a payment
     * instrument with a default-card flag.
     */
    public Map<String, List<ProductToPiResultModel>> getBankcardProPiMap() {
        return bankcardProPiMap;
    }

    /**
     * Keeps the caller's map reference rather than a copy, so later edits to that map by the
     * caller also change this model.
     */
    public void setBankcardProPiMap(Map<String, List<ProductToPiResultModel>> bankcardProPiMap) {
        this.bankcardProPiMap = bankcardProPiMap;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

	public Boolean getTradeFlag()
	{
		return tradeFlag;
	}

	public void setTradeFlag(Boolean tradeFlag)
	{
		this.tradeFlag = tradeFlag;
	}

	public Boolean getLabelFlag() {
		return labelFlag;
	}

	public void setLabelFlag(Boolean labelFlag) {
		this.labelFlag = labelFlag;
	}

	/**
	 * Returns the list held by the field directly, so callers editing it change this object's
	 * labels.
	 */
	public List<LabelEnum> getLabelEnumList() {
		return labelEnumList;
	}

	public void setLabelEnumList(List<LabelEnum> labelEnumList) {
		this.labelEnumList = labelEnumList;
	}

	public String getOperat() {
		return operat;
	}

	public void setOperat(String operat) {
		this.operat = operat;
	}

	/**
	 * Null CVV2 or expiry prints as 'null' and any non-null value as '***'. Dates print through
	 * Date.toString. bankcardProPiMap prints through the map's toString, which calls
	 * ProductToPiResultModel.toString on each list entry, giving piCode and isDefaultCard.
	 * labelEnumList prints each element's toString. defaultCard is declared after this method and
	 * does not appear in the output.
	 */
	@Override
	public String toString() {
		// Only bankcardNo, bankcardTel and certNo are passed through DataEncryption masking
		// helpers; CVV2 and expiry print as ***. Their Md5 and En companions, name and the other
		// printed fields are appended as stored, so a new sensitive field must be masked here explicitly.
		return "BankCardResultModel{" +
				"bankcardId=" + bankcardId +
				", memberId=" + memberId +
				", customerId='" + customerId + '\'' +
				", bankcardNo='" + DataEncryption.hideBankcardNO(bankcardNo) + '\'' +
				", bankcardNoMd5='" + bankcardNoMd5 + '\'' +
				", bankcardNoEn='" + bankcardNoEn + '\'' +
				", bankcardType=" + bankcardType +
				", bankcardTel='" + DataEncryption.hideTel(bankcardTel) + '\'' +
				", bankcardTelMd5='" + bankcardTelMd5 + '\'' +
				", bankcardTelEn='" + bankcardTelEn + '\'' +
				", bankCode='" + bankCode + '\'' +
				", bankCodeOld='" + bankCodeOld + '\'' +
				", bankName='" + bankName + '\'' +
				", bankBranchCode='" + bankBranchCode + '\'' +
				", bankBranchName='" + bankBranchName + '\'' +
				", bankCity='" + bankCity + '\'' +
				", bankCityCode='" + bankCityCode + '\'' +
				", bankProvince='" + bankProvince + '\'' +
				", bankProviceCode='" + bankProviceCode + '\'' +
				", certType=" + certType +
				", certNo='" + DataEncryption.hideCertNo(certNo) + '\'' +
				", certNoMd5='" + certNoMd5 + '\'' +
				", certNoEn='" + certNoEn + '\'' +
				", creditcardCvv2='" + (creditcardCvv2 == null ? null : "***") + '\'' +
				", creditcardDeadline='" + (creditcardDeadline == null ? null : "***") + '\'' +
				", isRelname=" + isRelname +
				", isBankCert=" + isBankCert +
				", exprSignNo='" + exprSignNo + '\'' +
				", exprSignType='" + exprSignType + '\'' +
				", isSingleCard=" + isSingleCard +
				", created='" + created + '\'' +
				", createdDate=" + createdDate +
				", modified='" + modified + '\'' +
				", modifiedDate=" + modifiedDate +
				", bankcardProPiMap=" + bankcardProPiMap +
				", name='" + name + '\'' +
				", tradeFlag=" + tradeFlag +
				", labelFlag=" + labelFlag +
				", labelEnumList=" + labelEnumList +
				", operat='" + operat + '\'' +
				'}';
	}

    /**
     * 是否账户默认卡（最新绑定的卡为默认卡）
     */
    private Boolean defaultCard;

    /**
     * Declared at the end of the class and excluded from toString, so logs built from that method
     * never show whether a card is the default.
     */
    public Boolean getDefaultCard() {
        return defaultCard;
    }

    public void setDefaultCard(Boolean defaultCard) {
        this.defaultCard = defaultCard;
    }
}
