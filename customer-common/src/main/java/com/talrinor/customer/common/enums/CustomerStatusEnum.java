/*
 * Lists customer account states by single-digit string codes "0" to "4". These are the same codes
 * listed in the comment on PersonalCustomerResultDTO's status field.
 */
package com.talrinor.customer.common.enums;

public enum CustomerStatusEnum {

    /**
     * 0-未知<BR>
     * 1-未激活<BR>
     * 2-正常<BR>
     * 3-锁定<BR>
     * 4-注销
     */
    UNDEFINED("0", "未知"),
    UNACTIVE("1", "未激活"),
    NORMAL("2", "正常"),
    LOCKED("3", "锁定"),
    CANCEL("4", "注销");

    private String code;

    private String cnName;

    /**
     * Uses an exact match on code. An unknown or null code throws IllegalArgumentException rather
     * than mapping to UNDEFINED.
     */
    public static CustomerStatusEnum getEnum(String code) {
        for (CustomerStatusEnum t : CustomerStatusEnum.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        throw new IllegalArgumentException("No enum code '" + code + "'. " + CustomerTypeEnum.class);
    }

    private CustomerStatusEnum(String code, String cnName) {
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
