/*
 * Asks for one customer's status to be set to a new CustomerStatusEnum code. The code is a plain
 * string and is not checked against the enum here.
 */
package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BaseDTO;

/**
 * 客户状态变更参数
 */
public class CustomerStatusParamDTO extends BaseDTO {
    private static final long serialVersionUID = 25726034719909L;

    private String customerId;  // 客户ID
    private String status;      // 新状态，CustomerStatusEnum 编码

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Both fields print as stored, with nothing masked.
        return "CustomerStatusParamDTO{" +
                "customerId='" + customerId + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
