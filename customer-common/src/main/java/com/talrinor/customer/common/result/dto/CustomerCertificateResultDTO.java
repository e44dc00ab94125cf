/*
 * Carries the full result of a customer's real-name certificate record: identity number and type,
 * how and from where verification was done, picture and validity data, a status code, links to
 * primary and root customers, and a phone number. Four setters (customerId, realnameId,
 * description, status) return this so they can be chained, and every other setter returns void.
 * toString masks the certificate number and telephone through DataEncryption and prints the other
 * fields as stored.
 */
package com.talrinor.customer.common.result.dto;

import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.wallet.common.dto.BaseDTO;

import java.io.Serializable;

/**
 * Declares Serializable explicitly besides extending BaseDTO, and the serialVersionUID below fixes
 * the serialized version of this class.
 */
public class CustomerCertificateResultDTO extends BaseDTO implements Serializable {
    /**
	 * 序列
	 */
	private static final long serialVersionUID = 1164184340146667455L;
	/**
     * 用户ID
     */
	private String customerId;
    /**
     * 实名信息id
     */
    private Long realnameId;
    /**
     * 证件号码
     */
    private String certificateNo;
    /**
     * 证件类型
     */
    private String certificateType;
    
    /**
     * Set independently of certificateNo. Nothing in this class derives one from the other, so
     * callers must set both to keep them consistent.
     */
    private String certificateNoMD5;
    /**
     * 实名认证方式
     */
    private String way;
    /**
     * 认证来源
     */
    private String source;
    /**
     * 证件姓名
     */
    private String name;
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
     * 机构名称
     */
    private String description;
    /**
     * 状态
     */
    private int status;
    /**
     * 证件地址
     */
    private String address;

    /**
     * 唯一标识
     */
    private String flowId;

    /**
     * 来源
     */
    private String flow;

    /**
     * 一级客户id
     */
    private String primaryCustomerId;

    /**
     * 跟客户customerId
     */
    private String rootCustomerId;
    /**
     * 手机
     */
    private String telephone;
    
    
    public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTelephone() {
        return telephone;
    }

    /**
     * Stored raw. Masking through DataEncryption.hideTel happens only in toString, and the getter
     * returns the full number.
     */
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getPrimaryCustomerId() {
        return primaryCustomerId;
    }

    public void setPrimaryCustomerId(String primaryCustomerId) {
        this.primaryCustomerId = primaryCustomerId;
    }

    public String getRootCustomerId() {
        return rootCustomerId;
    }

    public void setRootCustomerId(String rootCustomerId) {
        this.rootCustomerId = rootCustomerId;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public String getCustomerId() {
        return customerId;
    }

    /**
     * Returns this so calls can chain, e.g. new
     * CustomerCertificateResultDTO().setCustomerId(id).setRealnameId(7L).setStatus(1). A void
     * setter such as setName can only end such a chain.
     */
    public CustomerCertificateResultDTO setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public Long getRealnameId() {
        return realnameId;
    }

    public CustomerCertificateResultDTO setRealnameId(Long realnameId) {
        this.realnameId = realnameId;
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Fluent like setCustomerId. Per its field doc, the value is the institution name, not free
     * text.
     */
    public CustomerCertificateResultDTO setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * status is a primitive int, so a record whose status was never set reads 0 rather than null.
     * Callers cannot tell an unset status from a stored 0.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Fluent, and accepts any int with no range check.
     */
    public CustomerCertificateResultDTO setStatus(int status) {
        this.status = status;
        return this;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public void setValidityPeriod(String validityPeriod) {
        this.validityPeriod = validityPeriod;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    /**
     * Stores the certificate number unmasked; only toString hides it.
     */
    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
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

    public String getCertificateNoMD5() {
        return certificateNoMD5;
    }

    public void setCertificateNoMD5(String certificateNoMD5) {
        this.certificateNoMD5 = certificateNoMD5;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * flowId and flow are plain strings, and no link between them is enforced.
     */
    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    @Override
    public String toString() {
        // Only certificateNo and telephone go through DataEncryption (hideCertNo and hideTel).
        // Name, certificateNoMD5, address and the picture values are printed as stored, and status
        // prints as a bare number.
        return "CustomerCertificateResultDTO{" +
                "customerId='" + customerId + '\'' +
                ", realnameId=" + realnameId +
                ", certificateNo='" + DataEncryption.hideCertNo(certificateNo) + '\'' +
                ", certificateType='" + certificateType + '\'' +
                ", certificateNoMD5='" + certificateNoMD5 + '\'' +
                ", way='" + way + '\'' +
                ", source='" + source + '\'' +
                ", name='" + name + '\'' +
                ", certificatePicFront='" + certificatePicFront + '\'' +
                ", certificatePicBack='" + certificatePicBack + '\'' +
                ", validityPeriod='" + validityPeriod + '\'' +
                ", description='" + description + '\'' +
                ", status=" + status +
                ", address='" + address + '\'' +
                ", flowId='" + flowId + '\'' +
                ", flow='" + flow + '\'' +
                ", primaryCustomerId='" + primaryCustomerId + '\'' +
                ", rootCustomerId='" + rootCustomerId + '\'' +
                ", telephone='" + DataEncryption.hideTel(telephone) + '\'' +
                '}';
    }
}
