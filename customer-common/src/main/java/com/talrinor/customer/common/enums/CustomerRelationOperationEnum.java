/*
 * Codes a change to a customer relation as a single letter, "I" to bind and "D" to unbind, each
 * with a Chinese name.
 */
package com.talrinor.customer.common.enums;

public enum CustomerRelationOperationEnum {

    /**
     * 绑定：I<BR>
     * 解绑：D
     */
    BIND("I", "绑定"),
    UNBIND("D", "解绑");

    private String code;
    private String cnName;

    /**
     * The match is case-sensitive, so "i", "d" and null match nothing and throw
     * IllegalArgumentException rather than returning null.
     */
    public static CustomerRelationOperationEnum getEnum(String code) {
        for (CustomerRelationOperationEnum t : CustomerRelationOperationEnum.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        throw new IllegalArgumentException("No enum code '" + code + "'. " + CustomerTypeEnum.class);
    }

    private CustomerRelationOperationEnum(String code, String cnName) {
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
