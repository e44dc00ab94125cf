/*
 * Holds one customer's profile: identity and registration fields, real-name verification state,
 * contact details, a map of accounts, merchant payment settings and a list of security keys.
 * Fields are read and written through plain getters and setters with no validation, so any value,
 * including null, is accepted. Four fields start with defaults and keep them until a setter
 * replaces them: isAllowDuplicatePay, allowDirectToBank and registerSuccess start as false, and
 * clearMode starts as REAL_TIME. toString prints every field but passes the telephone through
 * DataEncryption.hideTel first.
 */
package com.talrinor.customer.common.model.customer;

import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.npp.common.part.ClearSubmitModeEnum;
import com.talrinor.wallet.common.dto.BasePageDTO;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class Customer extends BasePageDTO{
    /**
     * Fixed serialization id: while it stays the same, instances written before a recompile can be
     * read back, and changing it makes older streams fail to deserialize.
     */
    private static final long serialVersionUID = 3084708545408596807L;

    private String customerId;          // 客户ID
    private String oldCustomerId;       // 用户原ID
    private String customerType;        // 客户注册方式
    private String customerName;        // 客户名称
    private String status;              // 客户状态
    private Integer levelId;            // 客户级别ID
    private Long realnameId;            // 客户实名信息ID
    /**
     * Wrapper Boolean with no default, so it is null until set; the underscore in the name carries
     * into the accessor pair getIs_realname and setIs_realname.
     */
    private Boolean is_realname;        // 客户是否实名
    /**
     * The same List reference is stored and returned, so changes a caller makes to it after
     * setAuthWays or getAuthWays show up in this object.
     */
    private List<String> authWays;      // 认证方式
    private String realname;            // 客户真实姓名
    /**
     * The Date is kept by reference, so mutating the object passed to setRealnameTime or returned
     * by getRealnameTime changes this field too.
     */
    private Date realnameTime;          // 实名认证时间
    /**
     * Integer with no default; callers unboxing it to int must check for null first.
     */
    private Integer realnameTimes;      // 身份证认证成功次数
    private String source;              // 客户来源
    private String email;               // 邮箱
    private String telephone;           // 手机号码
    private String icon;				// 用户头像
    private String loginName;           // 登录名，昵称
    private String jdpin;               // 客户的京东号
    private Integer securityLevelId;    // 安全级别ID
    /**
     * The map is shared with callers by reference in the same way as the lists, and getAccounts
     * returns null if it was never set.
     */
    private Map<String,AccountInfo> accounts;   // 客户账户列表，key：账户类型

    private String merchantNo;              // 商户代码
    /**
     * Starts as false rather than null, so getIsAllowDuplicatePay returns false until a setter
     * stores another value; passing null to the setter makes it return null.
     */
    private Boolean isAllowDuplicatePay = new Boolean(false);     //是否允许重复支付
    /**
     * Follows the same default rule as the duplicate-pay flag: false until set.
     */
    private Boolean allowDirectToBank = new Boolean(false);
    private String returnUrl;               // 支付成功后的反向的页面
    private String notifyUrl;               // 支付成功后的反向的通知
    /**
     * Defaults to ClearSubmitModeEnum.REAL_TIME, so a Customer built without calling setClearMode
     * still carries a mode.
     */
    private ClearSubmitModeEnum clearMode = ClearSubmitModeEnum.REAL_TIME;

    /**
     * Has no access modifier, so classes in the same package can read or replace the list directly
     * as well as through getKeyList and setKeyList.
     */
    List<SecurityKey> keyList;

    /**
     * False until set, the same way as the two payment flags.
     */
    private Boolean registerSuccess = new Boolean(false);

    private String refundAccount;
    private Long orderValidPeriod;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getOldCustomerId() {
        return oldCustomerId;
    }

    public void setOldCustomerId(String oldCustomerId) {
        this.oldCustomerId = oldCustomerId;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getLevelId() {
        return levelId;
    }

    public void setLevelId(Integer levelId) {
        this.levelId = levelId;
    }

    public Long getRealnameId() {
        return realnameId;
    }

    public void setRealnameId(Long realnameId) {
        this.realnameId = realnameId;
    }

    public Boolean getIs_realname() {
        return is_realname;
    }

    public void setIs_realname(Boolean is_realname) {
        this.is_realname = is_realname;
    }

    public List<String> getAuthWays() {
        return authWays;
    }

    public void setAuthWays(List<String> authWays) {
        this.authWays = authWays;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public Date getRealnameTime() {
        return realnameTime;
    }

    public void setRealnameTime(Date realnameTime) {
        this.realnameTime = realnameTime;
    }

    public Integer getRealnameTimes() {
        return realnameTimes;
    }

    public void setRealnameTimes(Integer realnameTimes) {
        this.realnameTimes = realnameTimes;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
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

    public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getJdpin() {
        return jdpin;
    }

    public void setJdpin(String jdpin) {
        this.jdpin = jdpin;
    }

    public Integer getSecurityLevelId() {
        return securityLevelId;
    }

    public void setSecurityLevelId(Integer securityLevelId) {
        this.securityLevelId = securityLevelId;
    }

    public Map<String, AccountInfo> getAccounts() {
        return accounts;
    }

    public void setAccounts(Map<String, AccountInfo> accounts) {
        this.accounts = accounts;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    /**
     * The getter keeps the is prefix of the field, so the bean property is named
     * isAllowDuplicatePay rather than allowDuplicatePay.
     */
    public Boolean getIsAllowDuplicatePay() {
        return isAllowDuplicatePay;
    }

    public void setIsAllowDuplicatePay(Boolean isAllowDuplicatePay) {
        this.isAllowDuplicatePay = isAllowDuplicatePay;
    }

    public Boolean getAllowDirectToBank() {
        return allowDirectToBank;
    }

    public void setAllowDirectToBank(Boolean allowDirectToBank) {
        this.allowDirectToBank = allowDirectToBank;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public ClearSubmitModeEnum getClearMode() {
        return clearMode;
    }

    public void setClearMode(ClearSubmitModeEnum clearMode) {
        this.clearMode = clearMode;
    }

    public List<SecurityKey> getKeyList() {
        return keyList;
    }

    public void setKeyList(List<SecurityKey> keyList) {
        this.keyList = keyList;
    }

    public Boolean getRegisterSuccess() {
        return registerSuccess;
    }

    public void setRegisterSuccess(Boolean registerSuccess) {
        this.registerSuccess = registerSuccess;
    }

    public String getRefundAccount() {
        return refundAccount;
    }

    public void setRefundAccount(String refundAccount) {
        this.refundAccount = refundAccount;
    }

    public Long getOrderValidPeriod() {
        return orderValidPeriod;
    }

    public void setOrderValidPeriod(Long orderValidPeriod) {
        this.orderValidPeriod = orderValidPeriod;
    }

    /**
     * Builds one line that names each field in declaration order. String fields are wrapped in
     * single quotes, and nested values such as authWays, accounts and keyList print through their
     * own toString. Only the telephone is masked, by DataEncryption.hideTel. An unset field prints
     * as the word null, so an unset email appears as email='null'.
     */
    @Override
    public String toString() {
        return "Customer{" +
                "customerId='" + customerId + '\'' +
                ", oldCustomerId='" + oldCustomerId + '\'' +
                ", customerType='" + customerType + '\'' +
                ", customerName='" + customerName + '\'' +
                ", status='" + status + '\'' +
                ", levelId=" + levelId +
                ", realnameId=" + realnameId +
                ", is_realname=" + is_realname +
                ", authWays=" + authWays +
                ", realname='" + realname + '\'' +
                ", realnameTime=" + realnameTime +
                ", realnameTimes=" + realnameTimes +
                ", source='" + source + '\'' +
                ", email='" + email + '\'' +
                ", telephone='" + DataEncryption.hideTel(telephone) + '\'' +
                ", icon='" + icon + '\'' +
                ", loginName='" + loginName + '\'' +
                ", jdpin='" + jdpin + '\'' +
                ", securityLevelId=" + securityLevelId +
                ", accounts=" + accounts +
                ", merchantNo='" + merchantNo + '\'' +
                ", isAllowDuplicatePay=" + isAllowDuplicatePay +
                ", allowDirectToBank=" + allowDirectToBank +
                ", returnUrl='" + returnUrl + '\'' +
                ", notifyUrl='" + notifyUrl + '\'' +
                ", clearMode=" + clearMode +
                ", keyList=" + keyList +
                ", registerSuccess=" + registerSuccess +
                ", refundAccount='" + refundAccount + '\'' +
                ", orderValidPeriod=" + orderValidPeriod +
                '}';
    }
}
