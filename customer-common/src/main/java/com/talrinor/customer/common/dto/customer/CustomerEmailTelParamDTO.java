/*
 * Shared by checks of whether a mobile number or email is already taken and by binding or changing
 * them. At this level each field is optional and unchecked.
 */
package com.talrinor.customer.common.dto.customer;

import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.wallet.common.dto.BaseDTO;

/**
 * 手机、邮箱校验与绑定、修改参数
 */
public class CustomerEmailTelParamDTO extends BaseDTO {
    private static final long serialVersionUID = 3890770709538L;

    private String customerId;  // 客户ID（校验是否被占用时可空，给出时不算本客户）
    private String telephone;   // 手机号码
    private String email;       // 邮箱

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        // Only the telephone passes through DataEncryption.hideTel; the email prints as stored.
        return "CustomerEmailTelParamDTO{" +
                "customerId='" + customerId + '\'' +
                ", telephone='" + DataEncryption.hideTel(telephone) + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
