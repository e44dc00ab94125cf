/*
 * Pairs the result code of one password check with the CustomerAuthority filled along the way.
 * isCorrect holds only for SUCCESS_CODE, which alter relies on to stop at any refusal of the old
 * password.
 */
package com.talrinor.customer.provider.security;

import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.model.customer.CustomerAuthority;

/**
 * 一次密码校验的结果：错误码与 CustomerAuthority
 */
public class PasswordCheck {
    private final CustomerResultCode code;
    private final CustomerAuthority authority;

    PasswordCheck(CustomerResultCode code, CustomerAuthority authority) {
        this.code = code;
        this.authority = authority;
    }

    public CustomerResultCode getCode() {
        return code;
    }

    public CustomerAuthority getAuthority() {
        return authority;
    }

    public boolean isCorrect() {
        return code == CustomerResultCode.SUCCESS_CODE;
    }
}
