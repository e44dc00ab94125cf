/*
 * Lists customer types by two-digit string code: "00" personal, "08" enterprise, "80" bank inner
 * account and "88" inner account. These match the codes listed for PersonalCustomerResultDTO's
 * customerType.
 */
package com.talrinor.customer.common.enums;

/**
 * 会员类型
 * 
 */
public enum CustomerTypeEnum {

    /**
     * 会员类型.
     * <p/>
     * ENTERPRISE("08", "企业会员")<BR>
     * PERSONAL("00", "个人会员") <BR>
     * BANK_INNER("80",银行内部户)<BR>
     * INNER("88",内部户)
     */
    ENTERPRISE("08", "企业会员"),
    PERSONAL("00", "个人会员"),
    BANK_INNER("80", "银行内部户"),
    INNER("88", "内部户");

    private String code;
    private String cnName;

    /**
     * The leading zero is part of the code, so "0", "8" and null match nothing and throw
     * IllegalArgumentException.
     */
    public static CustomerTypeEnum getEnum(String code) {
        for (CustomerTypeEnum t : CustomerTypeEnum.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        throw new IllegalArgumentException("No enum code '" + code + "'. " + CustomerTypeEnum.class);
    }

    private CustomerTypeEnum(String code, String cnName) {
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
