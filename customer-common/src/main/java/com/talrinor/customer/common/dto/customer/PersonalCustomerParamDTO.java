/*
 * Carries four optional string identifiers of a personal customer. This class only holds them;
 * deciding which given identifier is used belongs to the code that reads it. toString masks the
 * phone number through DataEncryption.hideTel.
 */
package com.talrinor.customer.common.dto.customer;

import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.wallet.common.dto.BaseDTO;

/**
 * 个人客户查询参数：按客户ID、邮箱、手机、JDPIN 的先后取第一个给出的标识
 */
public class PersonalCustomerParamDTO extends BaseDTO {
    private static final long serialVersionUID = 24964502822976L;

    /**
     * Any or all of these fields may be null. Nothing in this class checks that at least one is
     * set.
     */
    private String customerId;  // 客户ID
    private String email;       // 邮箱
    private String telephone;   // 手机号码
    private String jdpin;       // 客户的京东号

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getJdpin() {
        return jdpin;
    }

    public void setJdpin(String jdpin) {
        this.jdpin = jdpin;
    }

    @Override
    public String toString() {
        // Only the telephone is passed through hideTel; the customer ID, email and jdpin are
        // printed as stored.
        return "PersonalCustomerParamDTO{" +
                "customerId='" + customerId + '\'' +
                ", email='" + email + '\'' +
                ", telephone='" + DataEncryption.hideTel(telephone) + '\'' +
                ", jdpin='" + jdpin + '\'' +
                '}';
    }
}
