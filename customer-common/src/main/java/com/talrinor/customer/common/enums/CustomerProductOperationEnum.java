/*
 * Codes the operations on a product bound to a customer: "101" bind, "102" unbind and "103"
 * update, each with a Chinese name.
 */
package com.talrinor.customer.common.enums;

/**
 * 用户绑定的产品的操作枚举
 * 
 */
public enum CustomerProductOperationEnum {

    BIND("101", "绑定"),
    UNBIND("102", "解绑"),
    UPDATE("103", "更新");
    
    private String code;
    private String cnName;

    private CustomerProductOperationEnum(String code, String cnName) {
        this.code = code;
        this.cnName = cnName;
    }

    public String getCode() {
        return code;
    }

    public String getCnName() {
        return cnName;
    }

    /**
     * Uses an exact string match. A null or unknown code throws IllegalArgumentException whose
     * message appends the class text directly after the code, e.g. "…code=104class com.talrinor…".
     */
    public static CustomerProductOperationEnum getEnum(String code) {
        for (CustomerProductOperationEnum one : CustomerProductOperationEnum.values()) {
            if (one.getCode().equals(code)) {
                return one;
            }
        }
        throw new IllegalArgumentException(new StringBuffer("no code fund code=").append(code).append(CustomerProductOperationEnum.class).toString());
    }
}
