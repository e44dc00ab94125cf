/*
 * Lists the kinds of identifier a login can be keyed by, each with a string name, and getEnum maps
 * a name back to its constant.
 */
package com.talrinor.customer.common.enums;

/**
 * 登录标识类型
 */
public enum LoginIdentifyTypeEnum {

    CUSTOMER_ID("ID"),
    JD_PIN("JDPIN"),
    EMAIL("EMAIL"),
    MOBILE_PHONE("TELEPHONE"),
    OLD_ID("OLD_ID"),
    MERCHANT_NO("MERCHANT_NO");

    private String name;

    private LoginIdentifyTypeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Matching is exact and case-sensitive against getName, so "ID" resolves to CUSTOMER_ID, while
     * "id" or null throws IllegalArgumentException.
     */
    public static LoginIdentifyTypeEnum getEnum(String name) {
        for (LoginIdentifyTypeEnum idType : LoginIdentifyTypeEnum.values()) {
            if (idType.getName().equals(name)) {
                return idType;
            }
        }
        throw new IllegalArgumentException("No enum " + name + "'. " + LoginIdentifyTypeEnum.class);
    }
}
