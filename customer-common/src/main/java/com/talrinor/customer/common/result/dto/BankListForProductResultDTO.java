/*
 * Has the same shape as BankListForCustomerResultDTO without the group id: a product id plus bank
 * result models, both as a flat list and as lists grouped under string keys in piBankMap. All
 * values pass through unchanged and unvalidated, and toString prints both collections in full.
 */
package com.talrinor.customer.common.result.dto;

import com.talrinor.customer.common.model.bank.BankResultModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 根据产品userType查询支撑银行列表的接口返回结果实体
 */
public class BankListForProductResultDTO implements Serializable {
    private static final long serialVersionUID = 4676825917554124148L;

    private String productId;
    /**
     * Null until set; toString prints it under the capitalised name BankResultModelList.
     */
    private List<BankResultModel> BankResultModelList;
    private Map<String, List<BankResultModel>> piBankMap;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public List<BankResultModel> getBankResultModelList() {
        return BankResultModelList;
    }

    public void setBankResultModelList(List<BankResultModel> BankResultModelList) {
        this.BankResultModelList = BankResultModelList;
    }

    public Map<String, List<BankResultModel>> getPiBankMap() {
        return piBankMap;
    }

    public void setPiBankMap(Map<String, List<BankResultModel>> piBankMap) {
        this.piBankMap = piBankMap;
    }

    @Override
    public String toString() {
        return "BankListForProductResultDTO{" +
                "productId='" + productId + '\'' +
                ", BankResultModelList=" + BankResultModelList +
                ", piBankMap=" + piBankMap +
                '}';
    }
}
