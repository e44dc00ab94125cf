/*
 * Enumerates the result codes of the real-name certification flow, each constant pairing a numeric
 * string code with a Chinese message that describes the outcome. The constructor stores each
 * declared pair and the getters expose it. The setters overwrite the value on the single shared
 * constant, so any change is seen by every user of that constant.
 */
package com.talrinor.customer.common.code;

public enum CertFlowCode {
    //实名认证系列业务返回码

    NO_SUCH_CERTIFICATE_FLOW("1", "无此认证信息流程"),
    NO_SUCH_CERTIFICATE_STEP("2", "认证执行步骤不存在"),
    INVALID_TRANSITION_PARAM("3", "步骤参数必须"),
    CERTIFICATE_STEP_STATE_FAIL("4", "状态非法"),
    NO_SUCH_CERTIFICATE_RECORD("5", "无此认证记录"),
    EXPRESS_SMS_CHECKFAIL("6", "快捷短信校验码验证失败"),
    /**
     * Its code is "66" rather than the next number, so a constant's code cannot be derived from
     * ordinal() or its declaration position.
     */
    EXPRESS_SMS_SENDFAIL("66", "快捷短信校验码发送失败"),
    EXPRESS_SMS_CHECKINFOFAIL("7", "短信校验前后信息不一致"),
    CUSTOMER_PAYMENT_PASSWORD_CHECKINFOFAIL("8", "关联认证用户支付密码校验错误"),
    CUSTOMER_PAYMENT_PASSWORD_NOTCORRECT("9", "关联认证用户支付密码不正确"),
    PRICUSTOMER_NOT_PASS_REALNAME("10", "主账户未通过实名认证"),
    RELEATIVECUSTOMER_HAS_PASS_REALNAME("11", "从账户已通过实名认证"),
    FLOW_STATE_UPDATE_FAIL("12", "流程状态更新失败，请重执行"),
    RELEATIVECUSTOMER_PARAM_INVALID("13", "重复执行同一关联认证流程的参数不一致"),
    NO_EXPRESS_CONTRACT_INFO("14", "无签约快捷信息"),
    EXPRESS_CONTRACT_INFO_STATUS_INVALID("15", "快捷签约状态非法"),
    PAYMENT_RECORD_NOT_EXIST("16", "实名打款记录不存在"),
    PAYMENT_MONEY_CHECK_FAIL("17", "实名打款金额输入不一致"),
    IDCARD_CHECK_FAIL("18", "身份证校验失败"),
    PAYMENT_ORDER_INVALID("19", "打款订单已存在且流程状态不合法，作废该流程"),
    DATA_BASE_FAIL("20", "数据库操作失败"),
    CALL_SERVICE_FAIL("21", "服务异常"),
    PRIMARY_ID_CARD_NOT_EXIST("22", "主用户身份证不存在"),
    PRIMARY_ID_CARD_CHECK_FAIL("23", "主用户身份证信息不一致"),
    ID_CARD_CHECK_FAIL("24", "用户身份证信息不一致"),
    PRIMARY_NOT_REALNAME("25", "主用户未通过实名认证"),
    PRIMARY_HAS_CHILD("26","主账户还存在关联子账户"),
    RELEATIVECUSTOMER_HAS_PASS_RELEATIVE("27","用户已成功申请关联实名"),
    APPLY_CETINOF_NOTEQUAL("28", "流程参数身份证信息和申请时不一致"),
    ILLEGAL_CERT_NO("29", "实名身份证不合法或已被其它用户实名，作废该申请流程"),
    HAS_OTHER_REALNAME_RECORD("30", "删除子账户关联记录时仍存在其他认证记录"),
    NO_CUSTOMER("31","用户不存在"),
    CERT_PIC_NEED("32","证件照片缺失"),
    CUSTOMER_REALNAME_NOT_EXIT("33","无此用户实名记录");

    /**
     * code
     */
    private String code;

    /**
     * msg
     */
    private String msg;

    /**
     * 构造器
     *
     * @param code code
     * @param msg  msg
     */
    CertFlowCode(String code, String msg) {
        // Codes are kept as strings, so "6" and "66" are distinct values, not numbers.
        this.code = code;
        this.msg = msg;
    }

    /**
     * 获取code
     *
     * @return the code
     */
    public String getCode() {
        // Returns the current value, which may differ from the declared one after a setCode call.
        return code;
    }

    /**
     * 设置code
     *
     * @param code the code to set
     */
    public void setCode(String code) {
        // Changes the code of the enum constant itself for the rest of the JVM run, not a copy.
        this.code = code;
    }

    /**
     * 获取msg
     *
     * @return the msg
     */
    public String getMsg() {
        return msg;
    }

    /**
     * 设置msg
     *
     * @param msg the msg to set
     */
    public void setMsg(String msg) {
        // Like setCode, this replaces the message for every holder of this constant.
        this.msg = msg;
    }


}
