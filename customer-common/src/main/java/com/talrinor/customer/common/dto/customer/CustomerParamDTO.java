/*
 * Carries a customer's identity, contact and classification data for registration, lookup and
 * profile changes. This covers the customer number and type, names, email and phone, source,
 * merchant code, level and group, and the initial login and pay passwords already in cipher text.
 * Each call reads only the fields it needs, and the class itself only stores values.
 * CustomerPersonalRegParamDTO builds on it.
 */
package com.talrinor.customer.common.dto.customer;

import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.wallet.common.dto.BaseDTO;

/**
 * 客户号参数（注册、查询、信息变更）
 */
public class CustomerParamDTO extends BaseDTO {
    /**
     * A serialization version fixed in source; changing it breaks reading instances serialized
     * under the old value.
     */
    private static final long serialVersionUID = 5437981263750031127L;

    private String customerId;        // 客户ID
    private String customerType;      // 客户类型，CustomerTypeEnum 编码
    private String customerName;      // 客户名称
    private String loginName;         // 登录名，昵称
    private String email;             // 邮箱
    private String telephone;         // 手机号码
    private String jdpin;             // 客户的京东号
    private String source;            // 客户来源
    private String merchantNo;        // 商户代码
    /**
     * levelId is the only Integer field, so an unset level is null rather than 0.
     */
    private Integer levelId;          // 客户级别ID
    private String groupId;           // 客户组ID
    /**
     * Held exactly as given; only toString hides the two password fields.
     */
    private String loginPwd;          // 初始登录密码（密文）
    private String payPwd;            // 初始支付密码（密文）

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getJdpin() {
        return jdpin;
    }

    public void setJdpin(String jdpin) {
        this.jdpin = jdpin;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public Integer getLevelId() {
        return levelId;
    }

    public void setLevelId(Integer levelId) {
        this.levelId = levelId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Returns the stored cipher text unchanged; masking happens only in toString.
     */
    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    @Override
    public String toString() {
        // Prints each field of this class. The phone goes through DataEncryption.hideTel, and each
        // password shows as ****** when set. An unset password prints as null because
        // concatenating a null reference yields the text null, so loginPwd = null gives
        // loginPwd='null'. The email prints as stored.
        return "CustomerParamDTO{" +
                "customerId='" + customerId + '\'' +
                ", customerType='" + customerType + '\'' +
                ", customerName='" + customerName + '\'' +
                ", loginName='" + loginName + '\'' +
                ", email='" + email + '\'' +
                ", telephone='" + DataEncryption.hideTel(telephone) + '\'' +
                ", jdpin='" + jdpin + '\'' +
                ", source='" + source + '\'' +
                ", merchantNo='" + merchantNo + '\'' +
                ", levelId=" + levelId +
                ", groupId='" + groupId + '\'' +
                ", loginPwd='" + (loginPwd == null ? null : "******") + '\'' +
                ", payPwd='" + (payPwd == null ? null : "******") + '\'' +
                '}';
    }
}
