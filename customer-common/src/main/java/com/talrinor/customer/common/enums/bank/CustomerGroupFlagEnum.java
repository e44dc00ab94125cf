/*
 * A two-valued customer group flag: code "0" is the merchant type and "1" is the member group
 * type. getEnum maps a code back to its constant.
 */
package com.talrinor.customer.common.enums.bank;

/**
 * @description:客户组标识
 */
public enum CustomerGroupFlagEnum {

    CUSTOMER_MERCHANT("0", "商户类型"),
    CUSTOMER_GROUP("1", "会员组类型");

    private String code;

    private String cnName;

    /**
     * Any code other than "0" or "1", including null, throws IllegalArgumentException.
     */
    public static CustomerGroupFlagEnum getEnum(String code) {
        for (CustomerGroupFlagEnum t : CustomerGroupFlagEnum.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        throw new IllegalArgumentException("No enum code '" + code + "'. " + CustomerGroupFlagEnum.class);
    }

    private CustomerGroupFlagEnum(String code, String cnName) {
        this.code = code;
        this.cnName = cnName;
    }

    public String getCode() {
        return code;
    }

    public String getCnName() {
        return cnName;
    }
}
