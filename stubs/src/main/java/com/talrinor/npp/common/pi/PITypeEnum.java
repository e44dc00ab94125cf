package com.talrinor.npp.common.pi;

/**
 * Stand-in for the payment library's PITypeEnum (支付工具类型): only the constants that the customer center uses.
 */
public enum PITypeEnum {
    EXPRESS("EXPRESS", "快捷支付"),
    EBANK("EBANK", "网银支付"),
    BALANCE("BALANCE", "余额支付");

    private final String code;
    private final String name;

    PITypeEnum(String code, String name) {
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
