/*
 * Carries the filters for a paged customer lookup: customer id, email, phone, telephone, member
 * id, authentication way, status, jdPin and an encrypted certificate number. Every field is an
 * object type that defaults to null, so an unset filter is distinguishable from an empty or zero
 * one.
 */
package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BasePageDTO;

import java.io.Serializable;

public class CustomerQueryDTO extends BasePageDTO implements Serializable{
	private static final long serialVersionUID = 8063815179182229280L;

    // 客户编号
    private String customerId;

    // 邮箱
    private String email;

    // 手机
    private String phone;
    
    //请求金融账户id
    private String memberId;
    
    /**
     * 客户电话
     */
    private String telephone;
    
    /**
     * A boxed Integer, so leaving it null is different from setting 0.
     */
    private Integer authenticWayId;
    
    /**
     * 0 可用、1禁用
     */
    private String status;
    
    /**
     * JDPIN
     */
    private String jdPin;
    
    /**
     * 加密后的身份证号
     */
    private String encryptCertificateNumber;

    public String getEncryptCertificateNumber() {
        return encryptCertificateNumber;
    }

    /**
     * Expects the number already encrypted; this class does no encryption of its own.
     */
    public void setEncryptCertificateNumber(String encryptCertificateNumber) {
        this.encryptCertificateNumber = encryptCertificateNumber;
    }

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelephone() {
        return telephone;
    }

    /**
     * phone and telephone are separate fields with separate accessors, and setting one leaves the
     * other untouched.
     */
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getAuthenticWayId() {
        return authenticWayId;
    }

    public void setAuthenticWayId(Integer authenticWayId) {
        this.authenticWayId = authenticWayId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * status is text, so the values in the field comment are passed as "0" and "1".
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getJdPin() {
        return jdPin;
    }

    public void setJdPin(String jdPin) {
        this.jdPin = jdPin;
    }

    @Override
    public String toString() {
        // Prints every field. The encrypted value appears under the label certificateNumber, while
        // email, phone, telephone and jdPin are printed as stored.
        return "CustomerQueryDTO [customerId=" + customerId + ", memberId="
                + memberId + ", email=" + email + ", telephone=" + telephone
                + ", certificateNumber=" + encryptCertificateNumber + ", phone="
                + phone + ", authenticWayId=" + authenticWayId + ", status="
                + status + ", jdPin=" + jdPin + "]";
    }

}
