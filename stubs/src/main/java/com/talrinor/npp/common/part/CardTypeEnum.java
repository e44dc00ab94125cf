package com.talrinor.npp.common.part;

/**
 * Stand-in for the payment library's CardTypeEnum (银行卡类型): only the constants that the customer center uses.
 */
public enum CardTypeEnum {
    DEBIT("DE", "借记卡"),
    CREDIT("CR", "信用卡");

    private final String code;
    private final String name;

    CardTypeEnum(String code, String name) {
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
