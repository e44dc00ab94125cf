/*
 * Maps relation validity to an Integer code, 0 for INVALID and 1 for VALID, each with a Chinese
 * name.
 */
package com.talrinor.customer.common.enums;

public enum CustomerAccountRelationStatusEnum {

    /**
     * 0-失效<BR>
     * 1-有效
     */
    INVALID(0, "失效"),
    VALID(1, "有效");

    private Integer code;
    private String  name;

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    private CustomerAccountRelationStatusEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * This is an instance method, so it is reached through a constant: VALID.getEnumByCode("0")
     * returns INVALID. It compares the String form of each Integer code, so "01", "" and null all
     * throw IllegalArgumentException.
     */
    public CustomerAccountRelationStatusEnum getEnumByCode(String code) {
        for (CustomerAccountRelationStatusEnum s : CustomerAccountRelationStatusEnum.values()) {
            if (String.valueOf(s.getCode()).equals(code)) {
                return s;
            }
        }
        throw new IllegalArgumentException("No enum code '" + code + "'. " + CustomerAccountRelationStatusEnum.class);
    }

}
