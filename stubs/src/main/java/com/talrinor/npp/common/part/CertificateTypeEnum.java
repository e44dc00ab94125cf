package com.talrinor.npp.common.part;

/**
 * Stand-in for the payment library's CertificateTypeEnum (证件类型): only the constants that the customer center uses.
 */
public enum CertificateTypeEnum {
    ID_CARD("ID", "身份证");

    private final String code;
    private final String name;

    CertificateTypeEnum(String code, String name) {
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
