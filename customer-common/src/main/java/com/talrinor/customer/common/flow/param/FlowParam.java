/*
 * Serializable carrier that ties a record id, customer id and flow id to one FlowTransition, which
 * holds the state and payload. The setters for id, flowId and customerId return the object so they
 * can be chained. toString prints all four fields, the transition through its own toString.
 */
package com.talrinor.customer.common.flow.param;

import java.io.Serializable;

public class FlowParam<T> implements Serializable {

    private static final long serialVersionUID = -6220191756477633726L;

    private Long            id;
    private String            customerId;
    private String            flowId;
    private FlowTransition    transition;

    public Long getId() {
		return id;
	}

	public FlowParam setId(Long id) {
		this.id = id;
		return this;
	}

	public String getFlowId() {
        return flowId;
    }

    public FlowParam setFlowId(String flowId) {
        this.flowId = flowId;
        return this;
    }

    public String getCustomerId() {
        return customerId;
    }

    public FlowParam setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public FlowTransition getTransition() {
        return transition;
    }

    /**
     * Returns void, unlike the other setters, so it must end a chain of calls.
     */
    public void setTransition(FlowTransition transition) {
        this.transition = transition;
    }

	@Override
	public String toString() {
		return "FlowParam [id=" + id + ", customerId=" + customerId
				+ ", flowId=" + flowId + ", transition=" + transition + "]";
	}

}
