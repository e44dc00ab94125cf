/*
 * Registration parameters for a personal customer: everything in CustomerParamDTO plus the initial
 * mobile payment password, the real name and the certificate number.
 */
package com.talrinor.customer.common.dto.customer;

import com.talrinor.customer.common.utils.DataEncryption;

/**
 * 个人客户注册参数：客户号参数（客户类型总为个人，商户代码不用）之外的移动支付密码与个人信息
 */
public class CustomerPersonalRegParamDTO extends CustomerParamDTO {
    private static final long serialVersionUID = 11552827027377L;

    private String mobPwd;    // 初始移动支付密码（密文，简单注册不用）
    private String realname;  // 真实姓名
    private String certNo;    // 证件号码

    public String getMobPwd() {
        return mobPwd;
    }

    public void setMobPwd(String mobPwd) {
        this.mobPwd = mobPwd;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    @Override
    public String toString() {
        // This class's fields come first, then the parent's text. mobPwd shows as ****** when set,
        // certNo goes through DataEncryption.hideCertNo, and the real name prints as stored.
        return "CustomerPersonalRegParamDTO{" +
                "mobPwd='" + (mobPwd == null ? null : "******") + '\'' +
                ", realname='" + realname + '\'' +
                ", certNo='" + DataEncryption.hideCertNo(certNo) + '\'' +
                ", " + super.toString() +
                '}';
    }
}
