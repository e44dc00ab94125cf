/*
 * Returns a customer group id and a product id together with bank result models in two shapes: a
 * flat list and a map of lists under string keys. Nothing in this class fills or cross-checks the
 * two shapes, so whether both are set and hold the same entries depends entirely on the code that
 * builds the object.
 */
package com.talrinor.customer.common.result.dto;

import com.talrinor.customer.common.model.bank.BankResultModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 根据userType查询支撑银行列表的接口返回结果实体
 */
public class BankListForCustomerResultDTO implements Serializable {
    private static final long serialVersionUID = 257318144225642798L;

    private String customerGroupId; //用户组
    private String productId; //产品
    // 结果返回类型（列表和分类后的map）
    private List<BankResultModel> BankResultModelList;
    /**
     * Each key maps to its own List, and the map and its lists are shared with callers by
     * reference.
     */
    private Map<String, List<BankResultModel>> piBankMap;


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
        return "BankListForCustomerResultDTO{" +
                "customerGroupId='" + customerGroupId + '\'' +
                ", productId='" + productId + '\'' +
                ", BankResultModelList=" + BankResultModelList +
                ", piBankMap=" + piBankMap +
                '}';
    }
}
