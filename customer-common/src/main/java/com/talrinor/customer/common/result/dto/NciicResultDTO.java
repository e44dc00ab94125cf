/*
 * Holds the result of an identity-card lookup: name, certificate type and number, a head photo
 * string and a numeric certificate status. Fields are plain get/set pairs. toString masks only the
 * certificate number, through DataEncryption.hideCertNo.
 */
package com.talrinor.customer.common.result.dto;

import com.talrinor.customer.common.utils.DataEncryption;

import java.io.Serializable;

/***
 * 身份证查询返回结果DTO
 */
public class NciicResultDTO implements Serializable {


    private static final long serialVersionUID = 4040687209836424243L;
    /**
     * 姓名
     */
    private String name;
    /**
     * 证件类型
     */
    private String certificateType;
    /**
     * 证件号
     */
    private String certificateNumber;
    /**
     * 头像照
     */
    private String headPhoto;
    /**
     * 证件状态
     */
    private Integer certStatus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    /**
     * certStatus is a boxed Integer, so it is null when no status was set. Unboxing it into an int
     * without a null check throws NullPointerException.
     */
    public Integer getCertStatus() {
        return certStatus;
    }

    public void setCertStatus(Integer certStatus) {
        this.certStatus = certStatus;
    }

    @Override
    public String toString() {
        // name and headPhoto are printed as stored; only certificateNumber is masked.
        return "NciicResultDTO{" +
                "name='" + name + '\'' +
                ", certificateType='" + certificateType + '\'' +
                ", certificateNumber='" + DataEncryption.hideCertNo(certificateNumber) + '\'' +
                ", headPhoto='" + headPhoto + '\'' +
                ", certStatus=" + certStatus +
                '}';
    }
}
