/*
 * A single-constant label enum keyed by a Long code; getEnum with 1L returns P2P.
 */
package com.talrinor.customer.common.enums.bank;

public enum LabelEnum {

    P2P(1L, "P2P");

    private Long code;

    private String cnName;

    /**
     * The comparison uses Long.equals, so only a Long of value 1 matches; any other value or null
     * throws IllegalArgumentException.
     */
    public static LabelEnum getEnum(Long code) {
        for (LabelEnum t : LabelEnum.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        throw new IllegalArgumentException("No enum code '" + code + "'. " + LabelEnum.class);
    }

    private LabelEnum(Long code, String cnName) {
        this.code = code;
        this.cnName = cnName;
    }

    public Long getCode() {
        return code;
    }

    public String getCnName() {
        return cnName;
    }

}
