/*
 * Holds one real-name certification record of a customer: which flow kind and flow instance
 * produced it, the certification way, its status, and its creation and update times. All fields
 * are wrappers, strings or Dates and stay null until set. The class adds no checks and only
 * carries values between layers.
 */
package com.talrinor.customer.common.result.dto;

import com.talrinor.wallet.common.dto.BaseDTO;

import java.util.Date;

/**
 * 客户的实名认证记录的状态与时间（CERTIFICATE_RECORD）。
 * A customer's real-name record: its flow, way, status and times.
 */
public class CertFlowResultDTO extends BaseDTO {
    private static final long serialVersionUID = 5807439926963L;

    //实名认证记录编号
    private Long realnameId;

    //客户编号
    private String customerId;

    //流程种类（FlowEnum id）
    private String flow;

    //产生该记录的流程编号
    private String flowId;

    //认证方式（CertificateWayEnum 码）
    private String way;

    //状态（FlowFinalState：1 成功，0 作废）
    private Integer status;

    //创建时间
    private Date createTime;

    //更新时间
    private Date updateTime;

    public Long getRealnameId() {
        return realnameId;
    }

    public void setRealnameId(Long realnameId) {
        this.realnameId = realnameId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    /**
     * status is an Integer, so check it for null or compare with equals. Auto-unboxing a null
     * status throws NullPointerException.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * The getters return the Date objects held in the fields, so a caller that mutates a returned
     * Date changes this record.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Prints every field unmasked, and both dates appear in Date.toString form.
        return "CertFlowResultDTO{" +
                "realnameId=" + realnameId +
                ", customerId='" + customerId + '\'' +
                ", flow='" + flow + '\'' +
                ", flowId='" + flowId + '\'' +
                ", way='" + way + '\'' +
                ", status=" + status +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }
}
