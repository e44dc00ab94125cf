/*
 * Scope of a PI configuration as codes "0" to "2": global, private, or not tied to a bank, per the
 * Chinese names. getEnum maps a code back to its constant.
 */
package com.talrinor.customer.common.enums.bank;

/**
 * @description:PI的类型
 */
public enum CustomerPiRangeEnum {

	RANGE_PRODUCT("0", "全局配置"),
	RANGE_PRIVATE("1", "私有配置"),
	RANGE_NOBANK("2", "与银行无关的PI");
    
    private String code;

    private String cnName;

    /**
     * Only "0", "1" and "2" resolve; anything else, null included, throws
     * IllegalArgumentException.
     */
    public static CustomerPiRangeEnum getEnum(String code) {
        for (CustomerPiRangeEnum t :CustomerPiRangeEnum.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        throw new IllegalArgumentException("No enum code '" + code + "'. " + CustomerPiRangeEnum.class);
    }

    private CustomerPiRangeEnum(String code, String cnName) {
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
