/*
 * Carries paged query criteria for payment orders: an order status, a flow state, a list of
 * integers and a task item count. Paging state comes from BasePageDTO. All four fields are boxed
 * types, so an unset criterion stays null rather than zero.
 */
package com.talrinor.customer.common.dto.cert;

import com.talrinor.wallet.common.dto.BasePageDTO;

import java.util.List;

public class CertPaymentOrderDTO extends BasePageDTO {

	private static final long serialVersionUID = 7380006130377944245L;
	
	private Integer orderStatus;

	private Integer flowState;

	/**
	 * The setter stores the caller's list reference and the getter returns that same instance.
	 */
	private List<Integer> list;
	
	private Integer taskItemNum;

	public Integer getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}

	public Integer getFlowState() {
		return flowState;
	}

	public void setFlowState(Integer flowState) {
		this.flowState = flowState;
	}

	public List<Integer> getList() {
		return list;
	}

	public void setList(List<Integer> list) {
		this.list = list;
	}

	public Integer getTaskItemNum() {
		return taskItemNum;
	}

	public void setTaskItemNum(Integer taskItemNum) {
		this.taskItemNum = taskItemNum;
	}

	@Override
	public String toString() {
		// Prints only the four fields declared here; nothing from BasePageDTO appears.
		return "CertPaymentOrderDTO [orderStatus=" + orderStatus
				+ ", flowState=" + flowState + ", list=" + list
				+ ", taskItemNum=" + taskItemNum + "]";
	}
	
	

}
