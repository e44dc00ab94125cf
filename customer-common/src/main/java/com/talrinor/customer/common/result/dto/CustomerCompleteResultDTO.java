/*
 * Reports whether completing a customer's password, during registration or password recovery,
 * succeeded, together with the customer ID it applies to.
 */
package com.talrinor.customer.common.result.dto;

import com.talrinor.wallet.common.dto.BaseDTO;

/**
 * 密码补全（注册、忘记密码）结果
 */
public class CustomerCompleteResultDTO extends BaseDTO {
    private static final long serialVersionUID = 22441268502884L;

    private String customerId;  // 客户ID
    private Boolean succFlag;   // 是否补全成功

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * A null succFlag means the flag was never set. A test such as if (getSuccFlag()) would then
     * throw NullPointerException.
     */
    public Boolean getSuccFlag() {
        return succFlag;
    }

    public void setSuccFlag(Boolean succFlag) {
        this.succFlag = succFlag;
    }

    @Override
    public String toString() {
        return "CustomerCompleteResultDTO{" +
                "customerId='" + customerId + '\'' +
                ", succFlag=" + succFlag +
                '}';
    }
}
