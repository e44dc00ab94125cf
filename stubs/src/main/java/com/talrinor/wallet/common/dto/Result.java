package com.talrinor.wallet.common.dto;

import java.io.Serializable;

/**
 * Stand-in for the wallet library's Result: a success flag, a code, a message and the value.
 */
public class Result<C, T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean success;
    private C code;
    private String message;
    private T value;

    public Result() {
    }

    public Result(boolean success, C code, String message, T value) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.value = value;
    }

    public boolean isSuccess() {
        return success;
    }

    public C getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "Result{success=" + success + ", code=" + code + ", message='" + message + "', value=" + value + '}';
    }
}
