package com.talrinor.npp.common.part;

/**
 * Stand-in for the payment library's BankAccountTypeEnum (银行账户类型): only the constants that the customer center uses.
 */
public enum BankAccountTypeEnum {
    PRIVATE("P", "对私"),
    PUBLIC("C", "对公");

    private final String code;
    private final String name;

    BankAccountTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
