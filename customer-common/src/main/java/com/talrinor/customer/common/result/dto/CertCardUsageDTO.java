/*
 * Links a real-name record id and a customer id to one CertCardUsageEnum value; all three start as
 * null and toString prints them unmasked.
 */
package com.talrinor.customer.common.result.dto;

import com.talrinor.customer.common.enums.CertCardUsageEnum;

import java.io.Serializable;

public class CertCardUsageDTO implements Serializable {
	private static final long serialVersionUID = 4469355248909202176L;

	private Long realNameId;
	private String customerId;
	/**
	 * toString prints this value through the enum's own toString, and it prints null when unset.
	 */
	private CertCardUsageEnum usage;
	
	public Long getRealNameId() {
		return realNameId;
	}
	
	public void setRealNameId(Long realNameId) {
		this.realNameId = realNameId;
	}
	
	public String getCustomerId() {
		return customerId;
	}
	
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	
	public CertCardUsageEnum getUsage() {
		return usage;
	}
	
	public void setUsage(CertCardUsageEnum usage) {
		this.usage = usage;
	}

	@Override
	public String toString() {
		return "CertCardUsageDTO{" +
				"realNameId=" + realNameId +
				", customerId='" + customerId + '\'' +
				", usage=" + usage +
				'}';
	}
}
