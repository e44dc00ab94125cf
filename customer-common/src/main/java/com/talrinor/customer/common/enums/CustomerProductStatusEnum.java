/*
 * Codes the state of a product bound to a customer: "101" bound, "102" unbound and "103" frozen.
 * The first two codes equal those of CustomerProductOperationEnum's BIND and UNBIND, while "103"
 * means update there and frozen here.
 */
package com.talrinor.customer.common.enums;

/**
 * 用户绑定的产品的状态枚举
 * 
 */
public enum CustomerProductStatusEnum {
    /**
     * 绑定
     */

    BIND("101", "绑定"),
    /**
     * 解绑
     */
    UNBIND("102", "解绑"),
    /**
     * 冻结
     */
    FROZEN("103", "冻结");
    private String code;
    private String cnName;

    private CustomerProductStatusEnum(String code, String cnName) {
        this.code = code;
        this.cnName = cnName;
    }

    /**
     * A null or unknown code throws IllegalArgumentException instead of returning null.
     */
    public static CustomerProductStatusEnum getEnum(String code) {
        for (CustomerProductStatusEnum cusPro : CustomerProductStatusEnum.values()) {
            if (cusPro.getCode().equals(code)) {
                return cusPro;
            }
        }
        throw new IllegalArgumentException(new StringBuffer("no code fund code=").append(code).append(CustomerProductStatusEnum.class).toString());
    }

    public String getCode() {
        return code;
    }

    public String getCnName() {
        return cnName;
    }

    @Override
    public String toString() {
        // Omits the constant name, so FROZEN prints as CustomerProductStatusEnum[code='103',
        // cnName='冻结'].
        return new StringBuilder().append("CustomerProductStatusEnum[code='").append(code).append('\'').append(", cnName='").append(cnName).append('\'').append(']').toString();
    }
}
