/*
 * Reports the outcome of a password change for one customer: the customer ID and a Boolean success
 * flag.
 */
package com.talrinor.customer.common.result.dto;

import com.talrinor.wallet.common.dto.BaseDTO;

/**
 * 密码修改结果
 */
public class CustomerAlterResultDTO extends BaseDTO {
    private static final long serialVersionUID = 16467177854359L;

    private String customerId;  // 客户ID
    private Boolean succFlag;   // 是否修改成功

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * succFlag stays null if never set. Boolean.TRUE.equals(getSuccFlag()) avoids the
     * NullPointerException that unboxing would throw.
     */
    public Boolean getSuccFlag() {
        return succFlag;
    }

    public void setSuccFlag(Boolean succFlag) {
        this.succFlag = succFlag;
    }

    @Override
    public String toString() {
        return "CustomerAlterResultDTO{" +
                "customerId='" + customerId + '\'' +
                ", succFlag=" + succFlag +
                '}';
    }
}
