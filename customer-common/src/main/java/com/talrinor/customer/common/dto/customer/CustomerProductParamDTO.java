/*
 * Names a customer and one product code for binding, unbinding or listing products; both are plain
 * strings with no checks here.
 */
package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BaseDTO;

/**
 * 客户绑定、解绑、查询商品的参数
 * (parameters to bind, unbind or query a customer's products)
 */
public class CustomerProductParamDTO extends BaseDTO {
    private static final long serialVersionUID = 3609333467540L;

    /** 客户编号 */
    private String customerId;
    /** 商品编号（ProductCodeEnum 代码，如 20100） */
    private String productId;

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

    @Override
    public String toString() {
        // Prints both fields as stored on one line; a null field shows as 'null'.
        return "CustomerProductParamDTO{customerId='" + customerId + "', productId='" + productId + "'}";
    }
}
