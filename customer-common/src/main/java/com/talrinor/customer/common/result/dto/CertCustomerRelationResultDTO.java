/*
 * Relates one root customer id to a list of relative customer ids; the list is held by reference
 * and toString prints both as stored.
 */
package com.talrinor.customer.common.result.dto;

import java.io.Serializable;
import java.util.List;

public class CertCustomerRelationResultDTO implements Serializable {
	private static final long serialVersionUID = -922549529101210488L;

	private String rootCustomer;
	/**
	 * Null until set, and nothing here stops the root id from also appearing in this list.
	 */
	private List<String> relativeCustomers;

	public String getRootCustomer() {
		return rootCustomer;
	}
	
	public void setRootCustomer(String rootCustomer) {
		this.rootCustomer = rootCustomer;
	}

	public List<String> getRelativeCustomers() {
		return relativeCustomers;
	}

	public void setRelativeCustomers(List<String> relativeCustomers) {
		this.relativeCustomers = relativeCustomers;
	}

	@Override
	public String toString() {
		return "CertCustomerRelationResultDTO{" +
				"rootCustomer='" + rootCustomer + '\'' +
				", relativeCustomers=" + relativeCustomers +
				'}';
	}
}
