/*
 * Holds one bank card configuration record linking a product and a customer group to a payment
 * instrument, bank code, card type and account type. It also carries a string-keyed attribute map,
 * a status string and audit fields. Values are only stored and returned, with no validation or
 * derivation. toString prints every field unmasked.
 */
package com.talrinor.customer.common.model.bank;

import com.talrinor.npp.common.part.BankAccountTypeEnum;
import com.talrinor.npp.common.part.CardTypeEnum;
import com.talrinor.npp.common.pi.PITypeEnum;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

/**
 * <p>描述：客户银行卡信息设置</p>
 */
public class BankResultModel implements Serializable {

    /**
     * Java serialization checks this per class on read, so it must stay fixed for old streams. It
     * equals ProductToPiResultModel's value, which causes no conflict because each class is
     * checked separately.
     */
    private static final long serialVersionUID = -5225877055864290393L;

    /**
     * 产品银行卡配置Id
     */
    private Long productBankId;

    /**
     * 客户银行卡配置Id
     */
    private Long customerBankId;

    /**
     * 客户分层Id
     */
    private String customerGroupId;


    /**
     * 产品Id
     */
    private String productId;

    /**
     * 支付工具
     */
    private PITypeEnum piCode;

    /**
     * 机构代码
     */
    private String bankCode;

    /**
     * 银行卡类型
     */
    private CardTypeEnum bankcardType;

    /**
     * 银行账户类型
     */
    private BankAccountTypeEnum bankAccountTypeEnum;

    /**
     * 附加属性
     */
    private HashMap<String,String> bankExtAttr;

    /**
     * 是否有效
     */
    private String status;

    /**
     * 创建者
     */
    private String created;
    /**
     * 创建时间
     */
    private Date createdDate;
    /**
     * 修改者
     */
    private String modified;
    /**
     * 修改时间
     */
    private Date modifiedDate;

    /**
     * The two configuration ids are Long wrappers and may be null; unboxing an unset id into a
     * long throws NullPointerException.
     */
    public Long getProductBankId() {
        return productBankId;
    }

    public void setProductBankId(Long productBankId) {
        this.productBankId = productBankId;
    }

    public Long getCustomerBankId() {
        return customerBankId;
    }

    public void setCustomerBankId(Long customerBankId) {
        this.customerBankId = customerBankId;
    }

    public String getCustomerGroupId() {
        return customerGroupId;
    }

    public void setCustomerGroupId(String customerGroupId) {
        this.customerGroupId = customerGroupId;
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

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public CardTypeEnum getBankcardType() {
        return bankcardType;
    }

    public void setBankcardType(CardTypeEnum bankcardType) {
        this.bankcardType = bankcardType;
    }

    public BankAccountTypeEnum getBankAccountTypeEnum() {
        return bankAccountTypeEnum;
    }

    public void setBankAccountTypeEnum(BankAccountTypeEnum bankAccountTypeEnum) {
        this.bankAccountTypeEnum = bankAccountTypeEnum;
    }

    /**
     * Returns the stored HashMap instance, not a copy, so callers adding or removing attributes
     * change this record directly.
     */
    public HashMap<String, String> getBankExtAttr() {
        return bankExtAttr;
    }

    /**
     * The parameter type is the concrete HashMap, so callers holding another Map implementation
     * must wrap or convert it first. The reference is kept as passed.
     */
    public void setBankExtAttr(HashMap<String, String> bankExtAttr) {
        this.bankExtAttr = bankExtAttr;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Any string, including null, is accepted; this class places no restriction on which status
     * values are stored.
     */
    public void setStatus(String status) {
        this.status = status;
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
     * Every field, including bankExtAttr through HashMap's own toString, is appended unmasked. Any
     * sensitive attribute later added to the map or to this class would appear in logs as stored.
     */
    @Override
    public String toString() {
        return "BankResultModel{" +
                "productBankId=" + productBankId +
                ", customerBankId=" + customerBankId +
                ", customerGroupId='" + customerGroupId + '\'' +
                ", productId='" + productId + '\'' +
                ", piCode=" + piCode +
                ", bankCode='" + bankCode + '\'' +
                ", bankcardType=" + bankcardType +
                ", bankAccountTypeEnum=" + bankAccountTypeEnum +
                ", bankExtAttr=" + bankExtAttr +
                ", status='" + status + '\'' +
                ", created='" + created + '\'' +
                ", createdDate=" + createdDate +
                ", modified='" + modified + '\'' +
                ", modifiedDate=" + modifiedDate +
                '}';
    }
}
