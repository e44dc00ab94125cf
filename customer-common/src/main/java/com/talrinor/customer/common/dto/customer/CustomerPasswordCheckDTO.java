/*
 * Pairs a customer number with a cipher-text password to verify, used for both trade and mobile
 * payment passwords.
 */
package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BaseDTO;

/**
 * 交易密码、移动支付密码校验参数
 */
public class CustomerPasswordCheckDTO extends BaseDTO {
    private static final long serialVersionUID = 25679561343800L;

    private String customerId;  // 客户ID
    private String password;    // 待校验的密码（密文）

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        // The password shows as ****** when set and as 'null' when unset, so log lines tell the
        // two cases apart without exposing the value.
        return "CustomerPasswordCheckDTO{" +
                "customerId='" + customerId + '\'' +
                ", password='" + (password == null ? null : "******") + '\'' +
                '}';
    }
}
