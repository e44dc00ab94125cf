/*
 * Holds the parameters for updating the branch details of one bank card. bankcardId and customerId
 * pick the card. The branch, city and province names and codes, plus the CNAPS number, are the
 * values to store, and modified names who made the change. The class only stores what its setters
 * receive and checks nothing, so every field stays null until set and callers must validate.
 */
package com.talrinor.customer.common.dto.bank;

import com.talrinor.wallet.common.dto.BaseDTO;

/**
 * 更新银行卡支行信息的参数：银行卡、客户与支行、城市、省份、联行号
 */
public class BankCardBranchParamDTO extends BaseDTO {
    /**
     * Fixed version for Java serialization; changing it makes instances written with the old value
     * fail to deserialize.
     */
    private static final long serialVersionUID = 21214716282771L;

    /** 银行卡ID（CUSTOMER_BANK_CARD表id） */
    private Long bankcardId;
    /** 用户编号（主体编号） */
    private String customerId;
    /** 支行代码 */
    private String bankBranchCode;
    /** 支行名称 */
    private String bankBranchName;
    /** 城市 */
    private String bankCity;
    /** 城市代码 */
    private String bankCityCode;
    /** 省 */
    private String bankProvince;
    /** 省代码 */
    private String bankProviceCode;
    /** 银行联行号 */
    private String bankCnaps;
    /** 修改人 */
    private String modified;

    /**
     * bankcardId is a Long, so an unset id reads as null rather than 0.
     */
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

    /**
     * The getter and setter keep the bankProviceCode spelling, so bean-based mapping sees the
     * property under that name, not bankProvinceCode.
     */
    public String getBankProviceCode() {
        return bankProviceCode;
    }

    public void setBankProviceCode(String bankProviceCode) {
        this.bankProviceCode = bankProviceCode;
    }

    public String getBankCnaps() {
        return bankCnaps;
    }

    public void setBankCnaps(String bankCnaps) {
        this.bankCnaps = bankCnaps;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    @Override
    public String toString() {
        // Lists all ten fields of this class as stored, none passed through DataEncryption, and
        // includes nothing inherited from BaseDTO; a null field prints as null.
        return "BankCardBranchParamDTO [bankcardId=" + bankcardId + ", customerId=" + customerId
                + ", bankBranchCode=" + bankBranchCode + ", bankBranchName=" + bankBranchName + ", bankCity="
                + bankCity + ", bankCityCode=" + bankCityCode + ", bankProvince=" + bankProvince
                + ", bankProviceCode=" + bankProviceCode + ", bankCnaps=" + bankCnaps + ", modified=" + modified + "]";
    }
}
