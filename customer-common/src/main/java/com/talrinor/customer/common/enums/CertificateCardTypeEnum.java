/*
 * Enumerates identity document types by two-letter code and Chinese name. Unlike the throwing
 * lookups in the other enums here, getEnum returns null when nothing matches, so callers must
 * null-check its result.
 */
package com.talrinor.customer.common.enums;

/**
 * 证件类型
 *
 */
public enum CertificateCardTypeEnum {
    ID_CARD("ID", "身份证"),
    PASSPORT("PA", "护照"),
    HOME_VISIT_PERMIT("HO", "回乡证"),
    TAIWAN_COMPATRIOTS_CERTIFICATE("TW", "台胞证"),
    CERTIFICATE_OF_OFFICERS("CE", "军官证"),
    OFFICERS_CARD("OF", "警官证"),
    SOLDIERS("SO", "士兵证");

    private String code;
    private String name;

    /**
     * Calls getCode().equals(code) on each constant, so a null code matches nothing and yields
     * null. Matching is case-sensitive, so "id" does not find ID_CARD.
     */
    public static CertificateCardTypeEnum getEnum(String code) {
        for (CertificateCardTypeEnum cardType : CertificateCardTypeEnum.values()) {
            if (cardType.getCode().equals(code)) {
                return cardType;
            }
        }
        return null;
    }

    CertificateCardTypeEnum(String code, String cnName) {
        this.code = code;
        this.name = cnName;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // super.toString() supplies the constant name, so ID_CARD prints as
        // CertificateCardTypeEnum{code='ID', name='身份证'}, ID_CARD.
        final StringBuilder sb = new StringBuilder("CertificateCardTypeEnum{");
        sb.append("code='").append(code).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append("}, ").append(super.toString());
        return sb.toString();
    }
}
