/*
 * Parameters for changing, completing or clearing a customer's password. oldPassword is read when
 * changing and newPassword when changing or completing, both as cipher text.
 */
package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BaseDTO;

/**
 * 密码修改、补全、清除参数
 */
public class CustomerPasswordParamDTO extends BaseDTO {
    private static final long serialVersionUID = 34558517666446L;

    private String customerId;   // 客户ID
    private String oldPassword;  // 原密码（密文，修改时使用）
    private String newPassword;  // 新密码（密文，修改与补全时使用）

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    @Override
    public String toString() {
        // Both passwords print as ****** when set and as 'null' when unset; for example, a
        // completion call with no old password logs oldPassword='null', newPassword='******'.
        return "CustomerPasswordParamDTO{" +
                "customerId='" + customerId + '\'' +
                ", oldPassword='" + (oldPassword == null ? null : "******") + '\'' +
                ", newPassword='" + (newPassword == null ? null : "******") + '\'' +
                '}';
    }
}
