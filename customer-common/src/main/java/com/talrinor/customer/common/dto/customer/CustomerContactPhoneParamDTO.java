/*
 * Names a customer and the new contact mobile number to store for it. The two setters are the only
 * way in, and nothing is validated here.
 */
package com.talrinor.customer.common.dto.customer;

import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.wallet.common.dto.BaseDTO;

/**
 * 联系手机变更参数
 */
public class CustomerContactPhoneParamDTO extends BaseDTO {
    private static final long serialVersionUID = 3659645506194L;

    private String customerId;    // 客户ID
    /**
     * Kept as given, with no format check.
     */
    private String contactPhone;  // 联系手机

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    @Override
    public String toString() {
        // The phone passes through DataEncryption.hideTel before printing, while customerId prints
        // as stored.
        return "CustomerContactPhoneParamDTO{" +
                "customerId='" + customerId + '\'' +
                ", contactPhone='" + DataEncryption.hideTel(contactPhone) + '\'' +
                '}';
    }
}
