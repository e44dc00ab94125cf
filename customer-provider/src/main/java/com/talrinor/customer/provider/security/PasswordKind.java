/*
 * Each constant carries three codes and two CUSTOMER_INFO columns: the column of one password and
 * the column counting its wrong attempts. The codes are answered when the password is wrong, when
 * the count has reached the limit, and when the password is unset. The service splices both column
 * names into its SQL. TRANS and MOB share ALL_COUNT_FORBID, so that code alone does not tell which
 * kind was refused.
 */
package com.talrinor.customer.provider.security;

import com.talrinor.customer.common.code.CustomerResultCode;

import static com.talrinor.customer.common.code.CustomerResultCode.*;

/**
 * 密码种类：登录密码、交易（支付）密码、移动支付密码，各自在 CUSTOMER_INFO 的列与错误码
 */
public enum PasswordKind {
    LOGIN("LOGIN_PWD", "LOGIN_PWD_WRONG_CNT", INVALID_LOGIN_PWD, USER_LOGIN_WRONG_TIME_EXCEED, CUSTOMER_NOBIND_LOGIN_PWD),
    TRANS("TRANS_PWD", "TRANS_PWD_WRONG_CNT", INVALID_PAY_PWD, ALL_COUNT_FORBID, CUSTOMER_NOBIND_TRANS_PWD),
    MOB("MOB_PWD", "MOB_PWD_WRONG_CNT", INVALID_MOB_PWD, ALL_COUNT_FORBID, CUSTOMER_NOBIND_MOB_PWD);

    final String column;
    final String wrongCountColumn;
    final CustomerResultCode wrongCode;
    final CustomerResultCode forbidCode;
    final CustomerResultCode notSetCode;

    PasswordKind(String column, String wrongCountColumn, CustomerResultCode wrongCode,
                 CustomerResultCode forbidCode, CustomerResultCode notSetCode) {
        this.column = column;
        this.wrongCountColumn = wrongCountColumn;
        this.wrongCode = wrongCode;
        this.forbidCode = forbidCode;
        this.notSetCode = notSetCode;
    }
}
