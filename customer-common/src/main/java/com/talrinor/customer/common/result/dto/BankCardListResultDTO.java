/*
 * Pairs a customer id with a list of bank card result models. Both are stored and returned as
 * given, with no copy or null check, and toString prints the list through each element's own
 * toString.
 */
package com.talrinor.customer.common.result.dto;

import com.talrinor.customer.common.model.bank.BankCardResultModel;

import java.io.Serializable;
import java.util.List;

/**
 * 查询银行卡列表接口结果实体
 */
public class BankCardListResultDTO implements Serializable {
    private static final long serialVersionUID = -8706222411394186478L;

    private String customerId;
    /**
     * Null when never set; an empty list prints as [] and an unset one prints as null.
     */
    private List<BankCardResultModel> bankCardResultModelList;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public List<BankCardResultModel> getBankCardResultModelList() {
        return bankCardResultModelList;
    }

    public void setBankCardResultModelList(List<BankCardResultModel> bankCardResultModelList) {
        this.bankCardResultModelList = bankCardResultModelList;
    }

    @Override
    public String toString() {
        return "BankCardListResultDTO{" +
                "customerId='" + customerId + '\'' +
                ", bankCardResultModelList=" + bankCardResultModelList +
                '}';
    }
}
