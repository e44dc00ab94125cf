/*
 * Codes whether a customer relation is in force as two-digit strings, "00" for disabled and "01"
 * for active.
 */
package com.talrinor.customer.common.enums;

public enum CustomerRelationStatusEnum {

    /**
     * 00:无效<BR>
     * 01:有效
     */
    DISABLED("00", "无效"),
    ACTIVE("01", "有效");

    private String code;
    private String cnName;

    /**
     * The leading zero is part of the code, so "0" or "1" matches nothing and throws
     * IllegalArgumentException, as does null.
     */
    public static CustomerRelationStatusEnum getEnum(String code) {
        for (CustomerRelationStatusEnum t : CustomerRelationStatusEnum.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        throw new IllegalArgumentException("No enum code '" + code + "'. " + CustomerTypeEnum.class);
    }

    private CustomerRelationStatusEnum(String code, String cnName) {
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
