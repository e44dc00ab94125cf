/*
 * Links a customer in a given system to an external name and value pair, with created and modified
 * values. All six fields are plain strings that are stored and returned exactly as given.
 */
package com.talrinor.customer.common.dto.customer;

import java.io.Serializable;

public class CustomerRelationParamDTO implements Serializable {

	private static final long serialVersionUID = 5558463308169224245L;

	private String systemId;

	private String customerId;

	private String externalName;

	private String externalValue;

	/**
	 * Kept as a String, so no date format is parsed or enforced here and callers must agree on one
	 * themselves.
	 */
	private String created;

	/**
	 * Like created, this is free text; nothing here updates it when other fields change.
	 */
	private String modified;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getExternalName() {
		return externalName;
	}

	public void setExternalName(String externalName) {
		this.externalName = externalName;
	}

	public String getExternalValue() {
		return externalValue;
	}

	public void setExternalValue(String externalValue) {
		this.externalValue = externalValue;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getModified() {
		return modified;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

	public String getSystemId() {
		return systemId;
	}

	/**
	 * systemId has no default, so a relation built without this call carries null for it.
	 */
	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	@Override
	public String toString() {
		// Prints all six fields with systemId first, in a different order from the accessors.
		return "CustomerRelationParamDTO [systemId=" + systemId
				+ ", customerId=" + customerId + ", externalName="
				+ externalName + ", externalValue=" + externalValue
				+ ", created=" + created + ", modified=" + modified + "]";
	}

}
