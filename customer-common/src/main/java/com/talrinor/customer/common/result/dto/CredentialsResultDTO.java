/*
 * Carries one credentials row: the document type, number and its MD5, the name, the last NCIIC
 * answer, the document status, the photo, and the check count and time. It also has three fields
 * that are filled only for a customer real-name query. The same class serves both queries, so
 * customerId, realNamed and realnameId may be null when it comes from the plain credentials
 * lookup.
 */
package com.talrinor.customer.common.result.dto;

import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.wallet.common.dto.BaseDTO;

import java.util.Date;

/**
 * 证件信息：证件中心的证件行（姓名、公安网答复、校验次数）；按登录标识查询实名时另有客户、是否实名与实名记录编号。
 * Credentials: the credentials row (name, the NCIIC answer, the count of checks); for a customer's
 * real-name query also the customer, whether it is real-named and its real-name record.
 */
public class CredentialsResultDTO extends BaseDTO {
    private static final long serialVersionUID = 9739641744371L;

    //客户编号（按登录标识查询时）
    private String customerId;

    //是否已实名（按登录标识查询时）
    private Boolean realNamed;

    //实名认证记录编号
    private Long realnameId;

    //证件类型（CertificateCardTypeEnum 码）
    private String certificateType;

    //证件号码
    private String certificateNo;

    //证件号码md5值
    private String certificateNoMD5;

    //证件姓名
    private String name;

    //公安网最近一次答复：1 姓名与号码一致，0 不一致，空为未校验
    private Integer nciicResult;

    //公安网返回的证件状态
    private Integer certStatus;

    //公安网返回的头像照
    private String headPhoto;

    //计入的校验次数
    private Integer checkTimes;

    //最近一次校验时间
    private Date checkTime;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * realNamed is a Boolean. Boolean.TRUE.equals(getRealNamed()) avoids a NullPointerException
     * when the field was not filled.
     */
    public Boolean getRealNamed() {
        return realNamed;
    }

    public void setRealNamed(Boolean realNamed) {
        this.realNamed = realNamed;
    }

    public Long getRealnameId() {
        return realnameId;
    }

    public void setRealnameId(Long realnameId) {
        this.realnameId = realnameId;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    /**
     * The MD5 is a separate field. Setting certificateNo does not update it, so the caller must
     * keep the two consistent.
     */
    public String getCertificateNoMD5() {
        return certificateNoMD5;
    }

    public void setCertificateNoMD5(String certificateNoMD5) {
        this.certificateNoMD5 = certificateNoMD5;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * nciicResult has three states through null: 1 is a match, 0 a mismatch, and null means never
     * checked. Unboxing it to test for 1 throws NullPointerException on the unchecked case.
     */
    public Integer getNciicResult() {
        return nciicResult;
    }

    public void setNciicResult(Integer nciicResult) {
        this.nciicResult = nciicResult;
    }

    public Integer getCertStatus() {
        return certStatus;
    }

    public void setCertStatus(Integer certStatus) {
        this.certStatus = certStatus;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public Integer getCheckTimes() {
        return checkTimes;
    }

    public void setCheckTimes(Integer checkTimes) {
        this.checkTimes = checkTimes;
    }

    /**
     * Returns the stored Date instance, so changing it changes this object.
     */
    public Date getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(Date checkTime) {
        this.checkTime = checkTime;
    }

    @Override
    public String toString() {
        // Only certificateNo is masked, through DataEncryption.hideCertNo. certificateNoMD5, name
        // and the whole headPhoto string are printed as stored.
        return "CredentialsResultDTO{" +
                "customerId='" + customerId + '\'' +
                ", realNamed=" + realNamed +
                ", realnameId=" + realnameId +
                ", certificateType='" + certificateType + '\'' +
                ", certificateNo='" + DataEncryption.hideCertNo(certificateNo) + '\'' +
                ", certificateNoMD5='" + certificateNoMD5 + '\'' +
                ", name='" + name + '\'' +
                ", nciicResult=" + nciicResult +
                ", certStatus=" + certStatus +
                ", headPhoto='" + headPhoto + '\'' +
                ", checkTimes=" + checkTimes +
                ", checkTime=" + checkTime +
                '}';
    }
}
