/*
 * Names the transition steps of a certification flow, each with a camelCase string id and a
 * Chinese description, plus getters and setters. The ids do not always follow the constant name:
 * EXPRESS_SEND_SMS uses "sendSmsCode" and ADVANCE_CHECK uses "advanceOperatorCheck".
 */
package com.talrinor.customer.common.enums.cert;

/**
 * Desc: 流程 转移环节
 */
public enum FlowTransitionEnum {


    /**
     * 打款
     */
    BANKPAYMENT("bankPayment", "打款"),
    /**
     * 金额校验
     */
    PAYMENT_CHECK("paymentCheck", "金额校验"),

    /**
     *  人工审核
     */
    OPERATOR_CHECK("operatorCheck", "人工审核"),
    /**
     * 银行信息校验
     */
    BANK_INFO_CHECK("bankInfoCheck", "银行信息校验"),
    /**
     * 支付密码校验
     */
    RELATIVE_CHECK_PASSWORD("relativeCheckPassWord", "支付密码校验"),
    /**
     * 快捷发送短信验证码
     */
    EXPRESS_SEND_SMS("sendSmsCode", "快捷发送短信验证码"),
    /**
     * 快捷校验短信验证码
     */
    EXPRESS_CHECK_SMS("checkSmsCode", "快捷校验短信验证码"),
    /**
     * 人工高级审核传信息
     */
    CERTIFICATE_INFO_CHECK("certificateInfoCheck", "人工高级审核传信息"),
    /**
     * 人工高级审核
     */
    ADVANCE_CHECK("advanceOperatorCheck", "人工高级审核"),
    /**
     * 线下实名信息校验
     */
    OFFLINE_CHECK("offlineInfoCheck", "线下实名信息校验");

    /**
     * The step's id string; it is unique across the ten constants, but no method here looks a
     * constant up by it.
     */
    private String id;

    /**
     * 描述
     */
    private String name;

    public String getId() {
        return id;
    }

    /**
     * Changes the id on the shared constant for all callers.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private FlowTransitionEnum(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
