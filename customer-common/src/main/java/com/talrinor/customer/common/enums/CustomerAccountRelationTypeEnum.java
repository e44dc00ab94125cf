/*
 * Holds the single account relation type, a balance-to-balance transfer with code "000001" and a
 * Chinese name.
 */
package com.talrinor.customer.common.enums;

public enum CustomerAccountRelationTypeEnum {

    /**
     * 转账时由客户和账户转出和转入的之间的关系，表明账户间下账的规则
     */
    BALANCE_TRANSTO_BALANCE("000001", "转账");

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    private CustomerAccountRelationTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Returns the constant only for exactly "000001". Any other string, including "1", and null
     * both give null rather than an exception.
     */
    public static CustomerAccountRelationTypeEnum getEnum(String code) {
        for (CustomerAccountRelationTypeEnum relation : CustomerAccountRelationTypeEnum.values()) {
            if (relation.getCode().equals(code)) {
                return relation;
            }
        }
        return null;
    }
}
