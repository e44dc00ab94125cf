/*
 * Reports where a certification flow stands: its id and kind, the customer, a state code, the last
 * step that succeeded, the real-name record on success, and a failure code with its message. A
 * reader checks state first, then realnameId for a success or certFlowCode and certFlowMsg for a
 * failure. All fields are nullable and carried without checks.
 */
package com.talrinor.customer.common.result.dto;

import com.talrinor.wallet.common.dto.BaseDTO;

/**
 * 实名认证流程的状态；步骤失败时 certFlowCode/certFlowMsg 为 CertFlowCode 的码与说明。
 * State of a certification flow; for a failed step certFlowCode and certFlowMsg name the CertFlowCode.
 */
public class CertResultDTO extends BaseDTO {
    private static final long serialVersionUID = 3217926441384L;

    //流程编号
    private Long id;

    //流程种类（FlowEnum id）
    private String flowId;

    //客户编号
    private String customerId;

    //流程状态（FlowStateEnum 码：-1 进行中，1 成功，11 认证失败）
    private Integer state;

    //最近一次成功执行的步骤（FlowTransitionEnum id）
    private String step;

    //成功时的实名认证记录编号
    private Long realnameId;

    //失败原因码（CertFlowCode）
    private String certFlowCode;

    //失败原因说明
    private String certFlowMsg;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * state is a nullable Integer. Test it with equals, or check for null first, because unboxing
     * null throws NullPointerException.
     */
    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    /**
     * realnameId only has meaning for a successful flow. While state reports running or failed,
     * callers should expect it to be null.
     */
    public Long getRealnameId() {
        return realnameId;
    }

    public void setRealnameId(Long realnameId) {
        this.realnameId = realnameId;
    }

    /**
     * certFlowCode and certFlowMsg are set as a pair, and both should be read only when the flow
     * has failed.
     */
    public String getCertFlowCode() {
        return certFlowCode;
    }

    public void setCertFlowCode(String certFlowCode) {
        this.certFlowCode = certFlowCode;
    }

    public String getCertFlowMsg() {
        return certFlowMsg;
    }

    public void setCertFlowMsg(String certFlowMsg) {
        this.certFlowMsg = certFlowMsg;
    }

    @Override
    public String toString() {
        // Prints every field, including the failure message, with no masking.
        return "CertResultDTO{" +
                "id=" + id +
                ", flowId='" + flowId + '\'' +
                ", customerId='" + customerId + '\'' +
                ", state=" + state +
                ", step='" + step + '\'' +
                ", realnameId=" + realnameId +
                ", certFlowCode='" + certFlowCode + '\'' +
                ", certFlowMsg='" + certFlowMsg + '\'' +
                '}';
    }
}
