/*
 * Gives each authentication way a Long value, keyed by the same codes as AuthWayCodeEnum. getEnum
 * maps a code to its constant and throws IllegalArgumentException for a null or unknown code.
 */
package com.talrinor.customer.common.enums;

/**
 * 认证方式枚举.下标为Long
 * 
 */
public enum AuthWaySignEnum {

    /**
     * The non-zero values are distinct powers of two, so they can be OR-ed together: TELEPHONE |
     * EMAIL = 2 | 1 = 3, and 3 & 2 != 0 tests for TELEPHONE. NO_AUTH's 0 sets no bit.
     */
    NO_AUTH("noauth", 0L),
    TELEPHONE("telephone", 2L),
    EMAIL("email", 1L),
    SECURITY("security", 4L),
    COMMON_REALNAME("commonRealName", 8L),
    SENIOR_REALNAME("highRealName", 16L),
    DIGITAL("digital", 32L);

    private String code;

    private Long signture;

    public static AuthWaySignEnum getEnum(String code) {
        for (AuthWaySignEnum t : AuthWaySignEnum.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        throw new IllegalArgumentException("No enum code '" + code + "'. " + AuthWaySignEnum.class);
    }

    private AuthWaySignEnum(String code, Long signture) {
        this.code = code;
        this.signture = signture;
    }

    public String getCode() {
        return code;
    }

    public Long getSignture() {
        return signture;
    }

}
