/*
 * Carries one login attempt: the system, the kind of login identifier, the identifier value
 * itself, the login password and an action type. value holds the user's login name, and
 * loginIdentifyTypeEnum names which identifier rule applies to it. toString keeps the password out
 * of its output.
 */
package com.talrinor.customer.common.dto.customer;

import com.talrinor.customer.common.enums.LoginIdentifyTypeEnum;

import java.io.Serializable;

public class CustomerLoginParamDTO implements Serializable {

    //系统标识
    private String systemId;
    //登陆标识类型规则
    private LoginIdentifyTypeEnum loginIdentifyTypeEnum;
    //用户登陆名
    private String value;
    //登陆密码
    private String loginPwd;
    //操作类型
    private Integer actionType;

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public LoginIdentifyTypeEnum getLoginIdentifyTypeEnum() {
        return loginIdentifyTypeEnum;
    }

    public void setLoginIdentifyTypeEnum(LoginIdentifyTypeEnum loginIdentifyTypeEnum) {
        this.loginIdentifyTypeEnum = loginIdentifyTypeEnum;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public Integer getActionType() {
        return actionType;
    }

    /**
     * A boxed Integer, so an unset action type stays null.
     */
    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    /**
     * A null password prints as loginPwd='null'. Any other value, even an empty string, prints as
     * ******, so the log shows only whether a password was supplied.
     */
    @Override
    public String toString() {
        // 登陆密码不输出明文
        return "CustomerLoginParamDTO{" +
                "systemId='" + systemId + '\'' +
                ", loginIdentifyTypeEnum=" + loginIdentifyTypeEnum +
                ", value='" + value + '\'' +
                ", loginPwd='" + (loginPwd == null ? null : "******") + '\'' +
                ", actionType=" + actionType +
                '}';
    }
}
