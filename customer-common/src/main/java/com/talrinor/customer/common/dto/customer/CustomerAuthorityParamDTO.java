/*
 * Bundles the inputs for checking a customer's credentials: system, customer id, login name, login
 * and transaction passwords, an action type, and the channel that verifies the payment password.
 * toString masks both passwords, so logging the object shows whether each was supplied without
 * printing its value.
 */
package com.talrinor.customer.common.dto.customer;

import java.io.Serializable;

public class CustomerAuthorityParamDTO implements Serializable {
    private static final long serialVersionUID = -5961018317726306843L;
    //系统标识
    private String systemId;

    //客户编号
    private String customerId;

    //登录名
    private String loginName;

    //登陆密码
    private String loginPwd;

    //交易密码
    private String transPwd;

    //操作类型  0是登陆  1是交易
   private Integer actionType ;
   
 //支付密码校验渠道。0：服务端校验；1：远程筛选应用；2：无限制，仅多加密(校验时需要进行标记)
   
   private Integer secutityChannel ;


	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    /**
     * Stores the password exactly as passed; this class does no hashing or trimming.
     */
    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getTransPwd() {
        return transPwd;
    }

    public void setTransPwd(String transPwd) {
        this.transPwd = transPwd;
    }

	public Integer getActionType() {
		return actionType;
	}

	/**
	 * A boxed Integer, so a missing action type stays null rather than defaulting to the login
	 * value 0.
	 */
	public void setActionType(Integer actionType) {
		this.actionType = actionType;
	}

	public Integer getSecutityChannel() {
		return secutityChannel;
	}

	public void setSecutityChannel(Integer secutityChannel) {
		this.secutityChannel = secutityChannel;
	}

	@Override
	public String toString() {
		// Each password prints as ****** when present and as null when absent. For example,
		// loginPwd "abc" with transPwd unset gives loginPwd='******', transPwd='null'. systemId is
		// not printed.
		return "CustomerAuthorityParamDTO{" +
				"customerId='" + customerId + '\'' +
				", loginName='" + loginName + '\'' +
				", loginPwd='" + (loginPwd == null ? null : "******") + '\'' +
				", transPwd='" + (transPwd == null ? null : "******") + '\'' +
				", actionType=" + actionType +
				", secutityChannel=" + secutityChannel +
				'}';
	}
}
