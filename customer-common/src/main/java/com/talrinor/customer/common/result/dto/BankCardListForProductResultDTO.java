/*
 * Returns a customer ID, a product code and the list of that customer's bank cards bound to the
 * product; the per-card detail lives inside each BankCardResultModel.
 */
package com.talrinor.customer.common.result.dto;

import com.talrinor.customer.common.model.bank.BankCardResultModel;
import com.talrinor.wallet.common.dto.BaseDTO;

import java.util.List;

/**
 * 按产品查询银行卡列表的结果：客户、产品，以及绑定该产品的银行卡（每张卡的 bankcardProPiMap 为该产品下的支付工具及默认卡标识）
 */
public class BankCardListForProductResultDTO extends BaseDTO {
    private static final long serialVersionUID = 1401026465533L;

    /** 用户编号（主体编号） */
    private String customerId;
    /** 产品编码 */
    private String productId;
    /** 绑定该产品的银行卡 */
    private List<BankCardResultModel> bankCardResultModelList;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this object.
     * The field is null if it was never set.
     */
    public List<BankCardResultModel> getBankCardResultModelList() {
        return bankCardResultModelList;
    }

    public void setBankCardResultModelList(List<BankCardResultModel> bankCardResultModelList) {
        this.bankCardResultModelList = bankCardResultModelList;
    }

    @Override
    public String toString() {
        // Each card is printed through BankCardResultModel's own toString, so any masking of card
        // numbers depends on that class.
        return "BankCardListForProductResultDTO{customerId='" + customerId + "', productId='" + productId
                + "', bankCardResultModelList=" + bankCardResultModelList + '}';
    }
}
