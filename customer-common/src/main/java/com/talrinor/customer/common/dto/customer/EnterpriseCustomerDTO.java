/*
 * An enterprise customer as read back, combining the enterprise info row with its customer data:
 * number, merchant code, names, email, mobile, status code and registration time. It is a plain
 * holder whose setters accept any value, including null, and whose toString hides only the phone.
 */
package com.talrinor.customer.common.dto.customer;

import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.wallet.common.dto.BaseDTO;

import java.util.Date;

/**
 * 企业客户（CUSTOMER_ENTERPRISE_INFO 与其客户信息）
 */
public class EnterpriseCustomerDTO extends BaseDTO {
    private static final long serialVersionUID = 10906263795445L;

    private String customerId;        // 客户ID
    private String merchantNo;        // 商户代码
    private String enterpriseName;    // 企业名称
    private String loginName;         // 登录名
    private String email;             // 邮箱
    private String telephone;         // 手机号码
    /**
     * The status stays a raw string code; turning it into a CustomerStatusEnum is up to the code
     * that reads it.
     */
    private String status;            // 客户状态，CustomerStatusEnum 编码
    private Date createTime;          // 注册时间

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it also changes this DTO.
     */
    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Stores the caller's Date reference as given.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // Of the eight fields only telephone goes through DataEncryption.hideTel; createTime
        // prints via Date.toString, and a null one prints as null.
        return "EnterpriseCustomerDTO{" +
                "customerId='" + customerId + '\'' +
                ", merchantNo='" + merchantNo + '\'' +
                ", enterpriseName='" + enterpriseName + '\'' +
                ", loginName='" + loginName + '\'' +
                ", email='" + email + '\'' +
                ", telephone='" + DataEncryption.hideTel(telephone) + '\'' +
                ", status='" + status + '\'' +
                ", createTime=" + createTime +
                '}';
    }
}
