/*
 * Pairs a customer id with a signing number in a Serializable bean with plain accessors and a
 * toString that prints both unmasked.
 */
package com.talrinor.customer.common.dto.bank;

import java.io.Serializable;

public class ExprSignParamDTO implements Serializable {

	/**
	 * Unlike the number shared by the other beans here, this stamp is its own; changing it breaks
	 * reading earlier serialized instances.
	 */
	private static final long serialVersionUID = -3423440141515293108L;
	/**
	 * 用户编号（主体编号）
	 */
	private String customerId;
	/**
	 * 签约号
	 */
	private String exprSignNo;

	@Override
	public String toString() {
		return "ExprSignParamDTO [customerId=" + customerId + ", exprSignNo=" + exprSignNo + "]";
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getExprSignNo() {
		return exprSignNo;
	}

	public void setExprSignNo(String exprSignNo) {
		this.exprSignNo = exprSignNo;
	}
}
