/*
 * Names the customer-profile changes: binding or altering phone, email and contact number,
 * changing status, altering, adding or clearing passwords and flags, and adding a customer. Each
 * constant carries a string code and a Chinese description. getEnum maps a code back to its
 * constant and throws IllegalArgumentException when none matches.
 */
package com.talrinor.customer.common.enums;

public enum CustomerOperationEnum {

    /**
     * 绑定手机：BIND_TELEPHONE<BR>
     * 更新手机：ALTER_TELEPHONE<BR>
     * 绑定邮箱：BIND_EMAIL <BR>
     * 更新邮箱：ALTER_EMAIL <BR>
     * 绑定联系电话：BIND_CONTACT_TELEPHONE<BR>
     * 更新联系电话：ALTER_CONTACT_TELEPHONE<BR>
     * 更新状态：ALTER_STATUS<BR>
     * 更新登录密码：ALTER_LOGIN_PASSWORD<BR>
     * 更新支付密码：ALTER_TRANS_PASSWORD<BR>
     * 更新移动支付密码：ALTER_MOBILE_PASSWORD<BR>
     * 新增登录密码：COMPLETE_LOGIN_PASSWORD<BR>
     * 新增支付密码：COMPLETE_TRANS_PASSWORD<BR>
     * 新增移动支付密码：COMPLETE_MOBILE_PASSWORD <BR>
     * 新增用户：ADD_CUSTOMER
     */
    /**
     * 绑定手机
     */
    BIND_TELEPHONE("BIND_TELEPHONE", "绑定手机"),
    /**
     * 更新手机
     */
    ALTER_TELEPHONE("ALTER_TELEPHONE", "更新手机"),
    /**
     * 绑定邮箱
     */
    BIND_EMAIL("BIND_EMAIL", "绑定邮箱"),
    /**
     * 更新邮箱
     */
    ALTER_EMAIL("ALTER_EMAIL", "更新邮箱"),
    /**
     * 绑定联系电话
     */
    BIND_PHONE("BIND_CONTACT_TELEPHONE", "绑定联系电话"),
    
    /**
     * BIND_PHONE and ALTER_PHONE carry the codes BIND_CONTACT_TELEPHONE and
     * ALTER_CONTACT_TELEPHONE, not their constant names. So valueOf("ALTER_PHONE") works, but
     * getEnum("ALTER_PHONE") throws.
     */
    ALTER_PHONE("ALTER_CONTACT_TELEPHONE", "修改联系"),
    /**
     * 更新状态
     */
    ALTER_STATUS("ALTER_STATUS", "修改状态"),
    /**
     * 更新登录密码
     */
    ALTER_LOGIN_PASSWORD("ALTER_LOGIN_PASSWORD", "更新登录密码"),
    /**
     * 更新支付密码
     */
    ALTER_TRANS_PASSWORD("ALTER_TRANS_PASSWORD", "更新支付密码"),
    /**
     * 更新移动支付密码
     */
    ALTER_MOBILE_PASSWORD("ALTER_MOBILE_PASSWORD", "更新移动支付密码"),
    /**
     * 新增登录密码
     */
    COMPLETE_LOGIN_PASSWORD("COMPLETE_LOGIN_PASSWORD", "新增登录密码"),
    /**
     * 新增支付密码
     */
    COMPLETE_TRANS_PASSWORD("COMPLETE_TRANS_PASSWORD", "新增支付密码"),
    /**
     * 新增移动支付密码
     */
    COMPLETE_MOBILE_PASSWORD("COMPLETE_MOBILE_PASSWORD", "新增移动支付密码"),
    /**
     * 更新JDPWD
     */
    ALTER_JDPWD_FLAG("ALTER_JDPWD_FLAG", "更新JDPWD"),
    /**
     * 更新AUTHWAY
     */
    ALTER_AUTHWAY("ALTER_AUTHWAY", "更新AUTHWAY"),
    /**
     * 清除移动支付密码
     */
    CLEAR_MOBILE_PASSWORD("CLEAR_MOBILE_PASSWORD", "清掉移动支付密码"),

    /**
     * 增加用户
     */
    ADD_CUSTOMER("ADD_CUSTOMER", "添加用户");

    private String code;
    private String desc;

    /**
     * Matches on code, not name(). For every constant except BIND_PHONE and ALTER_PHONE the two
     * strings are equal. A null code throws IllegalArgumentException.
     */
    public static CustomerOperationEnum getEnum(String code) {
        for (CustomerOperationEnum t : CustomerOperationEnum.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        throw new IllegalArgumentException("No enum code '" + code + "'. " + CustomerTypeEnum.class);
    }

    private CustomerOperationEnum(String code, String cnName) {
        this.code = code;
        this.desc = cnName;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the desc field, filled from the constructor's cnName argument.
     */
    public String getCnName() {
        return desc;
    }

    @Override
    public String toString() {
        // ALTER_PHONE prints as CustomerOperationEnum [code=ALTER_CONTACT_TELEPHONE, desc=修改联系,
        // toString()=ALTER_PHONE], where super.toString() supplies the constant name.
        return "CustomerOperationEnum [code=" + code + ", desc=" + desc + ", toString()=" + super.toString() + "]";
    }

}
