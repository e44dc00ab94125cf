/*
 * Holds one customer's identity-certificate record as a parameter object. It covers who the
 * customer is, the certificate number, type, photos and validity, the review flow state, and the
 * customer's place under a primary or root customer. Fourteen setters return this so they can be
 * chained; the five for telephone, rootCustomerId, flowId, address and status return void.
 * toString passes the certificate number and telephone through DataEncryption helpers and appends
 * every other field as stored.
 */
package com.talrinor.customer.common.dto.cert;

import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.wallet.common.dto.BaseDTO;

import java.io.Serializable;

/**
 * @Desc 客户认证信息参数对象 
 *
 */
public class CustomerCertificateParamDTO extends BaseDTO implements Serializable {
    private static final long serialVersionUID = 7130108046220703053L;
    //客户编号
    private String customerId;

    //认证信息编号
    private Long realnameId;

    //证件号码
    private String certificateNo;

    //证件类型
    private String certificateType;

    //认证方式
    private String way;

    //来源系统标识：主数据系统中定义用户属性由哪个系统生成
    private String source;

    //真实姓名
    private String realname;

    //证件正面照
    private String certificatePicFront;

    //证件反面照
    private String certificatePicBack;

    //证件有效期
    private String validityPeriod;

    //证件号码md5值
    private String certificateNoMD5;

    //问题/备注
    private String description;

    //主用户编号：如果是子用户则保存主用户号，主用户则为空
    private String primaryCustomerId;

    //上级用户编号:主用户为空，子用户中有该属性值
    private String rootCustomerId;
    //状态：0启用 1禁用
    private int status;

    //流转：0已审核1请求审核2拒绝
    private String flow;

    ///外部用户的address字段
    private String address;

    //flowId认证唯一
    private String flowId;

    //外部用户的手机号
    private String telephone;


    /**
     * This setter and those for rootCustomerId, flowId, address and status return void, so each
     * must be called as its own statement and cannot sit inside a setter chain.
     */
    public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getRootCustomerId() {
        return rootCustomerId;
    }

    public void setRootCustomerId(String rootCustomerId) {
        this.rootCustomerId = rootCustomerId;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCustomerId() {
        return customerId;
    }

    /**
     * Returning this lets a caller chain calls. For example,
     * dto.setCustomerId(id).setRealnameId(7L).setFlow("1") sets three fields in one expression.
     */
    public CustomerCertificateParamDTO setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public Long getRealnameId() {
        return realnameId;
    }

    /**
     * realnameId is a boxed Long, so an unset id reads null rather than 0.
     */
    public CustomerCertificateParamDTO setRealnameId(Long realnameId) {
        this.realnameId = realnameId;
        return this;
    }

    public String getRealname() {
        return realname;
    }

    public CustomerCertificateParamDTO setRealname(String realname) {
        this.realname = realname;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public CustomerCertificateParamDTO setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getPrimaryCustomerId() {
        return primaryCustomerId;
    }

    public CustomerCertificateParamDTO setPrimaryCustomerId(String primaryCustomerId) {
        this.primaryCustomerId = primaryCustomerId;
        return this;
    }

    /**
     * status is a primitive int, so a DTO whose status was never set reads 0, which the field's
     * own legend lists as enabled. An unset value cannot be told apart from an explicit 0.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Returns void, so a chain of fluent setters has to end before this call.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getFlow() {
        return flow;
    }

    /**
     * flow is stored as text, so the review states in the field comment are passed as "0", "1" or
     * "2", not as numbers.
     */
    public CustomerCertificateParamDTO setFlow(String flow) {
        this.flow = flow;
        return this;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    /**
     * The number is stored exactly as given. certificateNoMD5 is a separate field and is not
     * derived from it here, so a caller that changes one must set the other itself.
     */
    public CustomerCertificateParamDTO setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
        return this;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public CustomerCertificateParamDTO setCertificateType(String certificateType) {
        this.certificateType = certificateType;
        return this;
    }

    public String getWay() {
        return way;
    }

    public CustomerCertificateParamDTO setWay(String way) {
        this.way = way;
        return this;
    }

    public String getSource() {
        return source;
    }

    public CustomerCertificateParamDTO setSource(String source) {
        this.source = source;
        return this;
    }

    public String getCertificatePicFront() {
        return certificatePicFront;
    }

    public CustomerCertificateParamDTO setCertificatePicFront(String certificatePicFront) {
        this.certificatePicFront = certificatePicFront;
        return this;
    }

    public String getCertificatePicBack() {
        return certificatePicBack;
    }

    public CustomerCertificateParamDTO setCertificatePicBack(String certificatePicBack) {
        this.certificatePicBack = certificatePicBack;
        return this;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public CustomerCertificateParamDTO setValidityPeriod(String validityPeriod) {
        this.validityPeriod = validityPeriod;
        return this;
    }

    public String getCertificateNoMD5() {
        return certificateNoMD5;
    }

    /**
     * Set independently of certificateNo; nothing in this class computes or checks the digest.
     */
    public CustomerCertificateParamDTO setCertificateNoMD5(String certificateNoMD5) {
        this.certificateNoMD5 = certificateNoMD5;
        return this;
    }

    @Override
    public String toString() {
        // certificateNo and telephone go through DataEncryption.hideCertNo and
        // DataEncryption.hideTel instead of being appended directly. realname, address, the
        // picture fields and the MD5 value are appended unchanged. All nineteen fields appear.
        return "CustomerCertificateParamDTO{" +
                "customerId='" + customerId + '\'' +
                ", realnameId=" + realnameId +
                ", certificateNo='" + DataEncryption.hideCertNo(certificateNo) + '\'' +
                ", certificateType='" + certificateType + '\'' +
                ", way='" + way + '\'' +
                ", source='" + source + '\'' +
                ", realname='" + realname + '\'' +
                ", certificatePicFront='" + certificatePicFront + '\'' +
                ", certificatePicBack='" + certificatePicBack + '\'' +
                ", validityPeriod='" + validityPeriod + '\'' +
                ", certificateNoMD5='" + certificateNoMD5 + '\'' +
                ", description='" + description + '\'' +
                ", primaryCustomerId='" + primaryCustomerId + '\'' +
                ", rootCustomerId='" + rootCustomerId + '\'' +
                ", status=" + status +
                ", flow='" + flow + '\'' +
                ", address='" + address + '\'' +
                ", flowId='" + flowId + '\'' +
                ", telephone='" + DataEncryption.hideTel(telephone) + '\'' +
                '}';
    }
}
