/*
 * Lists the supported authentication ways, each pairing a string code with a Chinese display name.
 * getEnum resolves a code back to its constant.
 */
package com.talrinor.customer.common.enums;

/**
 * 认证方式枚举.
 * 
 */
public enum AuthWayCodeEnum {

    NO_AUTH("noauth", "无认证"),
    TELEPHONE("telephone", "手机认证"),
    EMAIL("email", "邮箱认证"),
    SECURITY("security", "安保认证"),
    COMMON_REALNAME("commonRealName", "普通实名认证"),
    SENIOR_REALNAME("highRealName", "高级实名认证"),
    DIGITAL("digital", "数字证书认证");

    private String code;

    private String cnName;

    /**
     * Scans values() and compares codes with a case-sensitive equals. A null or unknown code
     * matches nothing and ends in IllegalArgumentException rather than a null return.
     */
    public static AuthWayCodeEnum getEnum(String code) {
        for (AuthWayCodeEnum t : AuthWayCodeEnum.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        throw new IllegalArgumentException("No enum code '" + code + "'. " + AuthWayCodeEnum.class);
    }

    private AuthWayCodeEnum(String code, String cnName) {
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
