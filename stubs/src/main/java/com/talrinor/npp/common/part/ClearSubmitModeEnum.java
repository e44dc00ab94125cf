package com.talrinor.npp.common.part;

/**
 * Stand-in for the payment library's ClearSubmitModeEnum (清算提交方式): only the constants that the customer center uses.
 */
public enum ClearSubmitModeEnum {
    REAL_TIME("RT", "实时");

    private final String code;
    private final String name;

    ClearSubmitModeEnum(String code, String name) {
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
