/*
 * Keys for counting bank certification records by state, where each code string equals its
 * constant's name, plus a separate APPLY_TIME key. The states parallel BankPaymentEnum's, but they
 * add OPERATOR_SUCCESS and use strings instead of integers.
 */
package com.talrinor.customer.common.enums.cert;

/**
 * 银行认证统计
 */
public enum CertCountKeyEnum {

    /**
     * 失败
     */
    FAIL("FAIL", "作废"),
    /**
     * 成功
     */
    SUCCESS("SUCCESS", "成功"),
    /**
     * 初始状态
     */
    INIT("INIT", "初始化状态"),
    /**
     * 待打款
     */
    WAIT_PAYMENT("WAIT_PAYMENT", "待打款"),
    /**
     * 已打款
     */
    FINISH_PAYMENT("FINISH_PAYMENT", "已打款"),
    /**
     * 打款成功
     */
    PAYMENT_SUCCESS("PAYMENT_SUCCESS", "打款成功"),
    /**
     * 打款失败
     */
    PAYMENT_FAIL("PAYMENT_FAIL", "打款失败"),
    /**
     * 待人工审核
     */
    WAIT_REVIEW("WAIT_REVIEW", "待人工审核"),
    /**
     * 操作失败\审核被驳回
     */
    OPERATOR_FAIL("OPERATOR_FAIL", "审核被驳回"),
    /**
     * 审核通过
     */
    OPERATOR_SUCCESS("OPERATOR_SUCCESS", "审核通过"),
    /**
     * 认证失败
     */
    CERT_FAIL("CERT_FAIL", "认证失败"),;

    /**
     * This is a plain constant, not an enum value, so values() never yields it; its text "APPLY"
     * also differs from the field name.
     */
    public static final String APPLY_TIME = "APPLY";


    /**
     * 流程标识
     */
    private String code;

    /**
     * 描述
     */
    private String desc;

    public String getCode() {
        return code;
    }

    /**
     * Returns the description, not the code: SUCCESS.getName() gives "成功", while getCode() gives
     * "SUCCESS".
     */
    public String getName() {
        return desc;
    }

    private CertCountKeyEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
