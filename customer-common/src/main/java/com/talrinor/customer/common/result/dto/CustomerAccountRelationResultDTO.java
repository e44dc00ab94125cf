/*
 * A plain mutable data holder that carries fifteen String values describing one account relation
 * record, each read and written through its own getter and setter. No method reads or changes any
 * other field, so callers may set them in any order, and a repeated call simply replaces the
 * earlier value. The class extends BaseDTO and is Serializable, so it can be passed or stored as a
 * single object, and toString renders all its own fields as one line of text.
 */
package com.talrinor.customer.common.result.dto;

import com.talrinor.wallet.common.dto.BaseDTO;

import java.io.Serializable;

/**
 * Result holder for one account relation record. Every field is a String reference that starts as
 * null, and no setter checks or trims its argument.
 */
public class CustomerAccountRelationResultDTO extends BaseDTO implements Serializable {
    
	/**
	 * 序列
	 */
	private static final long serialVersionUID = 5558463308169224245L;

	/**
	 * Several fields come in pairs, such as customerId and desCustomerId, accountId and
	 * desAccountId, and bankcardNum and desBankcardNum. The class never fills, copies or compares
	 * one member of a pair from the other, so a caller must set each one itself.
	 */
	private String customerId;

    private String accountId;

    private String desCustomerId;

    private String desAccountId;

    private String relationType;

    private String bankcardNum;

    private String desBankcardNum;

    
    private String status;

    private String remark;

    private String assistInfo;

    
    /**
     * desName, desIcon, desEmail and desTelephone, together with desJdpin below, have no matching
     * field without the des prefix, unlike the pairs declared above.
     */
    private String desName;
    
    private String desIcon;
    
    private String desEmail;
    
    private String desTelephone;

    /**
     * These accessors come before the desJdpin field they use, which Java allows for instance
     * fields, so this order has no effect on how the class behaves.
     */
    public String getDesJdpin() {
        return desJdpin;
    }

    public void setDesJdpin(String desJdpin) {
        this.desJdpin = desJdpin;
    }

    private String desJdpin;

    public String getDesName() {
		return desName;
	}

	public void setDesName(String desName) {
		this.desName = desName;
	}

	public String getDesIcon() {
		return desIcon;
	}

	public void setDesIcon(String desIcon) {
		this.desIcon = desIcon;
	}

	public String getDesEmail() {
		return desEmail;
	}

	public void setDesEmail(String desEmail) {
		this.desEmail = desEmail;
	}

	public String getDesTelephone() {
		return desTelephone;
	}

	public void setDesTelephone(String desTelephone) {
		this.desTelephone = desTelephone;
	}

    /**
     * Each getter returns the stored reference itself, and because Strings are immutable a caller
     * cannot change this object through the value it gets back.
     */
    public String getCustomerId() {
        return customerId;
    }

    /**
     * Calling a setter with null clears the field, and the next getter call then returns null.
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getDesCustomerId() {
        return desCustomerId;
    }

    public void setDesCustomerId(String desCustomerId) {
        this.desCustomerId = desCustomerId;
    }

    public String getDesAccountId() {
        return desAccountId;
    }

    public void setDesAccountId(String desAccountId) {
        this.desAccountId = desAccountId;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getBankcardNum() {
        return bankcardNum;
    }

    public void setBankcardNum(String bankcardNum) {
        this.bankcardNum = bankcardNum;
    }

    public String getDesBankcardNum() {
        return desBankcardNum;
    }

    public void setDesBankcardNum(String desBankcardNum) {
        this.desBankcardNum = desBankcardNum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAssistInfo() {
        return assistInfo;
    }

    public void setAssistInfo(String assistInfo) {
        this.assistInfo = assistInfo;
    }

    public String getStatus() {
        return status;
    }

    /**
     * status is free text here; nothing in this class limits which values it may hold.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * A field that was never set is joined into the text as the word null inside the quotes, so a
     * new instance prints customerId='null' and the same for every other field.
     */
    @Override
    public String toString() {
        // Lists every field of this class, with desJdpin last even though it is declared earlier.
        // Values are written exactly as stored, including bankcardNum, desBankcardNum, desEmail
        // and desTelephone. Inherited BaseDTO state is not included because super.toString() is
        // not called.
        return "CustomerAccountRelationResultDTO{" +
                "customerId='" + customerId + '\'' +
                ", accountId='" + accountId + '\'' +
                ", desCustomerId='" + desCustomerId + '\'' +
                ", desAccountId='" + desAccountId + '\'' +
                ", relationType='" + relationType + '\'' +
                ", bankcardNum='" + bankcardNum + '\'' +
                ", desBankcardNum='" + desBankcardNum + '\'' +
                ", status='" + status + '\'' +
                ", remark='" + remark + '\'' +
                ", assistInfo='" + assistInfo + '\'' +
                ", desName='" + desName + '\'' +
                ", desIcon='" + desIcon + '\'' +
                ", desEmail='" + desEmail + '\'' +
                ", desTelephone='" + desTelephone + '\'' +
                ", desJdpin='" + desJdpin + '\'' +
                '}';
    }
}
