/*
 * Represents one Customer_PiCfg row, keyed by customerPiCfgId and scoped by customer group, group
 * flag and product. Each row has a piCode, a range and four flag strings for debit, credit,
 * private-account and public-account use. It also carries a status, plus created and modified
 * strings paired with createdDate and modifiedDate Date values. Every field is reached through a
 * plain getter and setter with no validation, and toString lists all fields in declaration order.
 */
package com.talrinor.customer.common.result.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Customer_PiCfg
 */
public class CustomerPiCfgListResultDTO implements Serializable {
    /**
	 * 序列
	 */
	private static final long serialVersionUID = 257318144225642798L;

	private Long customerPiCfgId;


    private String customerGroupId;


    private String groupFlag;


    private String productId;


    private String piCode;


    private String range;


    /**
     * isDebit, isCredit, isPrivateAccount and isPublicAccount are Strings, not booleans, so they
     * may be null and must be compared as text. No allowed values are defined in this class.
     */
    private String isDebit;


    private String isCredit;


    private String isPrivateAccount;


    private String isPublicAccount;


    /**
     * status is a String here, unlike the int status in CustomerCertificateResultDTO, so code
     * handling both types must compare them differently.
     */
    private String status;


    private String created;


    private Date createdDate;


    private String modified;


    private Date modifiedDate;


    public Long getCustomerPiCfgId() {
        return customerPiCfgId;
    }

    public void setCustomerPiCfgId(Long customerPiCfgId) {
        this.customerPiCfgId = customerPiCfgId;
    }

    public String getCustomerGroupId() {
        return customerGroupId;
    }

    public void setCustomerGroupId(String customerGroupId) {
        this.customerGroupId = customerGroupId;
    }

    public String getGroupFlag() {
        return groupFlag;
    }

    public void setGroupFlag(String groupFlag) {
        this.groupFlag = groupFlag;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPiCode() {
        return piCode;
    }

    public void setPiCode(String piCode) {
        this.piCode = piCode;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getIsDebit() {
        return isDebit;
    }

    public void setIsDebit(String isDebit) {
        this.isDebit = isDebit;
    }

    public String getIsCredit() {
        return isCredit;
    }

    public void setIsCredit(String isCredit) {
        this.isCredit = isCredit;
    }

    public String getIsPrivateAccount() {
        return isPrivateAccount;
    }

    public void setIsPrivateAccount(String isPrivateAccount) {
        this.isPrivateAccount = isPrivateAccount;
    }

    public String getIsPublicAccount() {
        return isPublicAccount;
    }

    public void setIsPublicAccount(String isPublicAccount) {
        this.isPublicAccount = isPublicAccount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * Returns the stored Date object itself, so changing it through the returned reference also
     * changes this DTO. setCreatedDate likewise keeps the caller's own instance rather than a
     * copy.
     */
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

    /**
     * Works the same way as getCreatedDate: the Date is not copied on the way in or out.
     */
    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    @Override
    public String toString() {
        // Dates are appended through Date.toString, and null fields print as null. String fields
        // are quoted, while the Long and Date values are not.
        return "CustomerPiCfgListResultDTO{" +
                "customerPiCfgId=" + customerPiCfgId +
                ", customerGroupId='" + customerGroupId + '\'' +
                ", groupFlag='" + groupFlag + '\'' +
                ", productId='" + productId + '\'' +
                ", piCode='" + piCode + '\'' +
                ", range='" + range + '\'' +
                ", isDebit='" + isDebit + '\'' +
                ", isCredit='" + isCredit + '\'' +
                ", isPrivateAccount='" + isPrivateAccount + '\'' +
                ", isPublicAccount='" + isPublicAccount + '\'' +
                ", status='" + status + '\'' +
                ", created='" + created + '\'' +
                ", createdDate=" + createdDate +
                ", modified='" + modified + '\'' +
                ", modifiedDate=" + modifiedDate +
                '}';
    }
}
