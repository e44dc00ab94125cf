/*
 * Carries the inputs for a relative payment verification: the primary customer number, two
 * passwords, and a certificate type and number. Setters store values as given, with no checks.
 * toString is the only method with logic.
 */
package com.talrinor.customer.common.flow.param.relative;

import com.talrinor.customer.common.utils.DataEncryption;

import java.io.Serializable;

public class RelativeParam implements Serializable {

    /**
     * Java serialization compares this value when reading a stream, so changing it makes older
     * serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -3700130916305377007L;

    /**
     * 主客户号
     */
    private String primaryCustomerId;

    /**
     * 支付密码
     */
    private String paymentPassword;

    /**
     * 相对支付验证密码
     */
    private String relativePassword;

    /**
     * 证件号
     */
    private String certificateNumber;

    /**
     * 证件类型
     */
    private String certificateType;

    public String getPrimaryCustomerId() {
        return primaryCustomerId;
    }

    public void setPrimaryCustomerId(String primaryCustomerId) {
        this.primaryCustomerId = primaryCustomerId;
    }

    public String getPaymentPassword() {
        return paymentPassword;
    }

    /**
     * Stores the value exactly as passed; nothing in this class hashes, trims or checks it, so any
     * transformation must happen before the call.
     */
    public void setPaymentPassword(String paymentPassword) {
        this.paymentPassword = paymentPassword;
    }

    public String getRelativePassword() {
        return relativePassword;
    }

    /**
     * Same as the payment password: null or any string is accepted and kept unchanged.
     */
    public void setRelativePassword(String relativePassword) {
        this.relativePassword = relativePassword;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    /**
     * A null password still prints as the literal null, so logs can tell unset from set. For
     * example, paymentPassword "abc" renders as paymentPassword='******', while null renders as
     * paymentPassword='null'.
     */
    @Override
    public String toString() {
        // Both passwords print as ****** and the certificate number goes through hideCertNo rather
        // than being concatenated raw. A new secret field added here needs the same wrapping,
        // since everything else prints as stored.
        return "RelativeParam{" + "primaryCustomerId='" + primaryCustomerId + '\'' + ", paymentPassword='" +
                        (paymentPassword == null ? null : "******") + '\'' + ", relativePassword='" +
                        (relativePassword == null ? null : "******") + '\'' + ", certificateNumber='" +
                        DataEncryption.hideCertNo(certificateNumber) + '\'' + ", certificateType='" + certificateType +
                        '\'' + '}';
    }
}
