package com.talrinor.customer.provider.support;

import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.provider.dao.DbException;
import com.talrinor.wallet.common.dto.Result;

/**
 * 接口返回结果：CustomerResultCode 类型，或其 getCode() 字符串类型
 */
public final class Results {

    private Results() {
    }

    public static <T> Result<CustomerResultCode, T> success(T value) {
        return of(CustomerResultCode.SUCCESS_CODE, value);
    }

    public static <T> Result<CustomerResultCode, T> fail(CustomerResultCode code) {
        return of(code, null);
    }

    /** the code with a value; success only for SUCCESS_CODE */
    public static <T> Result<CustomerResultCode, T> of(CustomerResultCode code, T value) {
        return new Result<CustomerResultCode, T>(code == CustomerResultCode.SUCCESS_CODE, code, code.getMsg(), value);
    }

    public static <T> Result<String, T> ok(T value) {
        return str(CustomerResultCode.SUCCESS_CODE, value);
    }

    public static <T> Result<String, T> error(CustomerResultCode code) {
        return str(code, null);
    }

    /** the code string with a value; success only for SUCCESS_CODE */
    public static <T> Result<String, T> str(CustomerResultCode code, T value) {
        return new Result<String, T>(code == CustomerResultCode.SUCCESS_CODE, code.getCode(), code.getMsg(), value);
    }

    /** DATABASE_CONSISTENCE_ERROR for a unique-key violation, else DATABASE_ERROR */
    public static CustomerResultCode dbCode(DbException e) {
        return e.isUniqueViolation() ? CustomerResultCode.DATABASE_CONSISTENCE_ERROR : CustomerResultCode.DATABASE_ERROR;
    }
}
