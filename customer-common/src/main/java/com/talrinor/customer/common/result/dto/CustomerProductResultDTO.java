/*
 * Lists one customer's products, mapping each product code to its CustomerProductStatusEnum
 * status.
 */
package com.talrinor.customer.common.result.dto;

import com.talrinor.customer.common.enums.CustomerProductStatusEnum;
import com.talrinor.wallet.common.dto.BaseDTO;

import java.util.Map;

/**
 * 客户所开通的商品及其状态
 * (the products of a customer with their status)
 */
public class CustomerProductResultDTO extends BaseDTO {
    private static final long serialVersionUID = 20399658210835L;

    /** 客户编号 */
    private String customerId;
    /** 商品编号（ProductCodeEnum 代码）到状态，按绑定先后排列 */
    private Map<String, CustomerProductStatusEnum> productStatusMap;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Returns the map held by this object. The binding order named on the field only holds if the
     * setter was given an ordered map such as LinkedHashMap, because a HashMap does not keep
     * insertion order.
     */
    public Map<String, CustomerProductStatusEnum> getProductStatusMap() {
        return productStatusMap;
    }

    public void setProductStatusMap(Map<String, CustomerProductStatusEnum> productStatusMap) {
        this.productStatusMap = productStatusMap;
    }

    @Override
    public String toString() {
        return "CustomerProductResultDTO{customerId='" + customerId + "', productStatusMap=" + productStatusMap + '}';
    }
}
