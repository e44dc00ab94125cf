/*
 * Carries the extra details of one identity certificate, linked to a real-name record by
 * sourceRealNameId: front and back picture values, validity period and address. Every field is a
 * String or a boxed Long set through a plain setter, so any of them may be null. The class adds no
 * checks and gets its remaining behaviour from BaseDTO.
 */
package com.talrinor.customer.common.result.dto;

import com.talrinor.wallet.common.dto.BaseDTO;

/**
 * 证件信息
 */
public class CertificateInfoResultDTO extends BaseDTO {
    /**
     * 序列
     */
    private static final long serialVersionUID = 7179905970265230763L;
    /**
     * 实名id
     */
    private Long sourceRealNameId;
    /**
     * 证件正面照
     */
    private String certificatePicFront;
    /**
     * 证件反面照
     */
    private String certificatePicBack;
    /**
     * 证件有效期
     */
    private String validityPeriod;
    /**
     * 证件地址
     */
    private String address;

    public Long getSourceRealNameId() {
        return sourceRealNameId;
    }

    public void setSourceRealNameId(Long sourceRealNameId) {
        this.sourceRealNameId = sourceRealNameId;
    }

    public String getCertificatePicFront() {
        return certificatePicFront;
    }

    public void setCertificatePicFront(String certificatePicFront) {
        this.certificatePicFront = certificatePicFront;
    }

    public String getCertificatePicBack() {
        return certificatePicBack;
    }

    public void setCertificatePicBack(String certificatePicBack) {
        this.certificatePicBack = certificatePicBack;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public void setValidityPeriod(String validityPeriod) {
        this.validityPeriod = validityPeriod;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        // Unlike the other result types here, no field goes through DataEncryption. The picture
        // and address strings are printed exactly as stored, and a null field appears as the text
        // null.
        return "CertificateInfoResultDTO{" +
                "sourceRealNameId=" + sourceRealNameId +
                ", certificatePicFront='" + certificatePicFront + '\'' +
                ", certificatePicBack='" + certificatePicBack + '\'' +
                ", validityPeriod='" + validityPeriod + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
