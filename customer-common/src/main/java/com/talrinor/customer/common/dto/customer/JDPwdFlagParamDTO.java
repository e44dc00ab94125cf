/*
 * Carries the input for changing one customer's jdPwdFlag: the customer ID and an Integer flag
 * code, both nullable wrappers with plain accessors and no checks.
 */
package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BaseDTO;

/**
 * 京东支付密码标识更新参数
 */
public class JDPwdFlagParamDTO extends BaseDTO {
    private static final long serialVersionUID = 28553945279800L;

    private String customerId;  // 客户ID
    private Integer jdPwdFlag;  // 标识，JDPwdFlagEnum 编码

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getJdPwdFlag() {
        return jdPwdFlag;
    }

    public void setJdPwdFlag(Integer jdPwdFlag) {
        this.jdPwdFlag = jdPwdFlag;
    }

    @Override
    public String toString() {
        // Both fields are printed unmasked, and a field that was never set shows up as the text
        // null.
        return "JDPwdFlagParamDTO{" +
                "customerId='" + customerId + '\'' +
                ", jdPwdFlag=" + jdPwdFlag +
                '}';
    }
}
