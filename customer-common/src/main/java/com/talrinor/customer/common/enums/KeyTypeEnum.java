/*
 * Enumerates encryption and signing key types, each with a short string code and a Chinese display
 * name. getEnum resolves a code back to its constant by exact, case-sensitive match.
 */
package com.talrinor.customer.common.enums;

/**
 * 加解密解密方式
 */
public enum KeyTypeEnum {
    DES("DES", "单DES"),
    DESEDE("3DES", "三DES"),
    SIGN_SALT("SALT", "签名密钥"),
    RSA_PUBLIC("RSA_PU", "RSA公钥"),
    RSA_PRIVATE("RSA_PR", "RSA私钥"),
    WY_RSA_PUBLIC("WY_RSA_PU", "网银RSA公钥"),
    WY_RSA_PRIVATE("WY_RSA_PR", "网银RSA私钥");


    private String code;
    private String cnName;

    /**
     * equals is called on each constant's code, so a null or unknown argument matches nothing and
     * throws IllegalArgumentException.
     */
    public static KeyTypeEnum getEnum(String code) {
        for (KeyTypeEnum t : KeyTypeEnum.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        throw new IllegalArgumentException("No enum code '" + code + "'. " + KeyTypeEnum.class);
    }

    private KeyTypeEnum(String code, String cnName) {
        this.code = code;
        this.cnName = cnName;
    }

    public String getCode() {
        return code;
    }

    public String getCnName() {
        return cnName;
    }

    /**
     * Prints both fields; for DESEDE the output is KeyTypeEnum{code='3DES', cnName='三DES'}.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("KeyTypeEnum{");
        sb.append("code='").append(code).append('\'');
        sb.append(", cnName='").append(cnName).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
