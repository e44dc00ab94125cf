package com.talrinor.customer.common.enums;

import com.talrinor.customer.common.enums.cert.BankPaymentEnum;

public enum CertCardUsageEnum {

    /** 未使用 */
    UN_USED(-2, "未使用"),
    /** 认证中 */
    IN_CERT(100, "认证中"),
    /** 实名成功 */
    CERT_SUCCESS(1, "实名成功"),
    /** 实名失败 */
    CERT_FAIL(0, "实名失败");
    
    private int     code;
    
    private String desc;

    CertCardUsageEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
    
    /**
     * Maps a BankPaymentEnum code. SUCCESS gives CERT_SUCCESS and the four failure states give
     * CERT_FAIL. Any other code, one that no BankPaymentEnum has included, falls through to IN_CERT.
     */
    public static CertCardUsageEnum getEnumByCode(int code) {
        BankPaymentEnum state = getEnum(code);
        if (state == null) {
            return IN_CERT;
        }
        switch (state) {
            case SUCCESS: return CERT_SUCCESS;    
            case PAYMENT_FAIL: return CERT_FAIL;
            case FAIL: return CERT_FAIL;
            case CERT_FAIL: return CERT_FAIL;
            case OPERATOR_FAIL: return CERT_FAIL;
        }
       return IN_CERT;
    }

    /**
     * Linear scan that returns null when no BankPaymentEnum has this code.
     */
    private static BankPaymentEnum getEnum(int code) {
        for (BankPaymentEnum e : BankPaymentEnum.values()) {
            if (code == e.getCode()) {
                return e;
            }
        }
        return null;
    }
}
