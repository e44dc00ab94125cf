/*
 * Carries one personal customer's profile as a mutable bean: identifiers, type and status codes,
 * contact details, password-presence flags, certificate data and a list of AuthCfgResultDTO
 * entries. Each field has a plain getter and setter with no validation or conversion. The class
 * extends BasePageDTO, so instances also carry whatever that base class holds. toString builds a
 * one-line dump of every field and passes only certNo through DataEncryption.hideCertNo.
 */
package com.talrinor.customer.common.dto.customer;

import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.wallet.common.dto.BasePageDTO;

import java.util.List;

/**
 * 用户基本信息.
 */
public class PersonalCustomerResultDTO extends BasePageDTO {

    /**
     * Fixes the serialization version id used when this class is serialized; changing it makes
     * earlier serialized forms incompatible.
     */
    private static final long serialVersionUID = -124833069239287018L;

    private String customerId;

    private String memberId;
    /**
     * 用户类型.
     * <p/>
     * ENTERPRISE("08", "企业会员")<BR>
     * PERSONAL("00", "个人会员") <BR>
     * BANK_INNER("80",银行内部户)<BR>
     * INNER("88",内部户)
     */
    private String customerType;

    /**
     * 状态.
     * <p/>
     * UNDEFINED("0", "未知")<BR>
     * UNACTIVE("1", "未激活") <BR>
     * NORMAL("2", "正常")<BR>
     * LOCKED("3", "锁定")<BR>
     * CANCEL("4", "注销")
     */
    private String status;

    private String source;

    private String email;

    private String telephone;

    private String wypin;

    private String nickName;

    private String phone;

    private String levelId;

    private String groupId;

    /**
     * A boxed Long, so it stays null until set, and callers unboxing it must allow for that.
     */
    private Long   authenticWayId;
    /**
     * 0-无 1-有
     */
    private Integer jdPwdFlag;

    /**
     * These three flags start as false rather than null, so a freshly built object reports no
     * passwords. A setter can still store null, and after that the getter returns null.
     */
    private Boolean haveLoginPwd = new Boolean(false);

    private Boolean haveTransPwd = new Boolean(false);

    private Boolean haveMobTransPwd = new Boolean(false);

    private String jdpin;

    private String certNo;

    private String realname;

    /**
     * Null until setAuths is called; nothing here creates an empty list.
     */
    private List<AuthCfgResultDTO> auths;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getWypin() {
        return wypin;
    }

    public void setWypin(String wypin) {
        this.wypin = wypin;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Long getAuthenticWayId() {
        return authenticWayId;
    }

    public void setAuthenticWayId(Long authenticWayId) {
        this.authenticWayId = authenticWayId;
    }

    public Integer getJdPwdFlag() {
        return jdPwdFlag;
    }

    public void setJdPwdFlag(Integer jdPwdFlag) {
        this.jdPwdFlag = jdPwdFlag;
    }

    public Boolean getHaveLoginPwd() {
        return haveLoginPwd;
    }

    public void setHaveLoginPwd(Boolean haveLoginPwd) {
        this.haveLoginPwd = haveLoginPwd;
    }

    public Boolean getHaveTransPwd() {
        return haveTransPwd;
    }

    public void setHaveTransPwd(Boolean haveTransPwd) {
        this.haveTransPwd = haveTransPwd;
    }

    public Boolean getHaveMobTransPwd() {
        return haveMobTransPwd;
    }

    public void setHaveMobTransPwd(Boolean haveMobTransPwd) {
        this.haveMobTransPwd = haveMobTransPwd;
    }

    public String getJdpin() {
        return jdpin;
    }

    public void setJdpin(String jdpin) {
        this.jdpin = jdpin;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public List<AuthCfgResultDTO> getAuths() {
        return auths;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getAuths and toString.
     */
    public void setAuths(List<AuthCfgResultDTO> auths) {
        this.auths = auths;
    }

	@Override
    public String toString() {
        // Fields print in declaration order, and null fields print as "null". certNo alone goes
        // through DataEncryption.hideCertNo. auths prints via the List's own toString, which calls
        // toString on each AuthCfgResultDTO element.
        return "PersonalCustomerResultDTO [customerId=" + customerId
                + ", memberId=" + memberId + ", customerType=" + customerType
                + ", status=" + status + ", source=" + source + ", email="
                + email + ", telephone=" + telephone + ", wypin=" + wypin
                + ", nickName=" + nickName + ", phone=" + phone + ", levelId="
                + levelId + ", groupId=" + groupId + ", authenticWayId="
                + authenticWayId + ", jdPwdFlag=" + jdPwdFlag
                + ", haveLoginPwd=" + haveLoginPwd + ", haveTransPwd="
                + haveTransPwd + ", haveMobTransPwd=" + haveMobTransPwd
                + ", jdpin=" + jdpin + ", certNo="
                + DataEncryption.hideCertNo(certNo) + ", realname=" + realname
                + ", auths=" + auths + "]";
    }

}
