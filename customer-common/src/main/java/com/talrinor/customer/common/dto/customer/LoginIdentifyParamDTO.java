/*
 * Holds a customer lookup key as a LoginIdentifyTypeEnum plus one string whose meaning follows
 * from that type.
 */
package com.talrinor.customer.common.dto.customer;

import com.talrinor.customer.common.enums.LoginIdentifyTypeEnum;
import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.wallet.common.dto.BaseDTO;

/**
 * 登录标识参数：按标识类型与标识值查找客户
 */
public class LoginIdentifyParamDTO extends BaseDTO {
    private static final long serialVersionUID = 27413549782878L;

    private LoginIdentifyTypeEnum loginIdentifyType;  // 登录标识类型
    private String value;                             // 标识值（客户ID、京东号、邮箱、手机号、原客户ID或商户代码，按类型）

    public LoginIdentifyTypeEnum getLoginIdentifyType() {
        return loginIdentifyType;
    }

    public void setLoginIdentifyType(LoginIdentifyTypeEnum loginIdentifyType) {
        this.loginIdentifyType = loginIdentifyType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Only a MOBILE_PHONE value goes through DataEncryption.hideTel before printing. Every
        // other type, and a null type, prints the value as given, so an email or customer ID
        // appears in full in logs.
        return "LoginIdentifyParamDTO{" +
                "loginIdentifyType=" + loginIdentifyType +
                ", value='" + (loginIdentifyType == LoginIdentifyTypeEnum.MOBILE_PHONE ? DataEncryption.hideTel(value) : value) + '\'' +
                '}';
    }
}
