/*
 * Pairs an apply time, kept as a plain string, with a String-to-Object map named statics.
 */
package com.talrinor.customer.common.result.dto;

import java.io.Serializable;
import java.util.Map;

public class CertCountResultDTO implements Serializable {
	private String applyTime;
	/**
	 * Package-private, so code in the same package can reach it without the accessors; its values
	 * print through their own toString.
	 */
	Map<String, Object> statics;

	public String getApplyTime() {
		return applyTime;
	}
	
	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	public Map<String, Object> getStatics() {
		return statics;
	}

	public void setStatics(Map<String, Object> statics) {
		this.statics = statics;
	}

	@Override
	public String toString() {
		return "CertCountResultDTO{" +
				"applyTime='" + applyTime + '\'' +
				", statics=" + statics +
				'}';
	}
}
