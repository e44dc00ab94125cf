/*
 * Serializable holder for identity-document data: the front and back pictures as strings, a
 * validity period, an address, and the id of a source real-name record. It is a plain bean with
 * void setters and no checks on any value, and its toString lists every field.
 */
package com.talrinor.customer.common.flow.param.advance;

import java.io.Serializable;

public class CertificateInfo implements Serializable {

    private static final long serialVersionUID = -3504181571582828640L;

    /**
     * Long rather than long, so it stays null until set and prints as null.
     */
    private Long sourceRealNameId;
    
    private String certificatePicFront;
    
    private String certificatePicBack;
    
    private String validityPeriod;
    
    private String address;

    public Long getSourceRealNameId() {
		return sourceRealNameId;
	}

	public void setSourceRealNameId(Long sourceRealNameId) {
		this.sourceRealNameId = sourceRealNameId;
	}

	public String getCertificatePicFront() {
		return certificatePicFront;
	}

	public void setCertificatePicFront(String certificatePicFront) {
		this.certificatePicFront = certificatePicFront;
	}

	public String getCertificatePicBack() {
		return certificatePicBack;
	}

	public void setCertificatePicBack(String certificatePicBack) {
		this.certificatePicBack = certificatePicBack;
	}

	public String getValidityPeriod() {
		return validityPeriod;
	}

	public void setValidityPeriod(String validityPeriod) {
		this.validityPeriod = validityPeriod;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Static accessor for the serialization version constant, so it needs no instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Prints each field as stored; unlike the express parameter classes, none is masked.
	 */
	@Override
	public String toString() {
		return "CertificateInfo{" +
        "sourceRealNameId=" + sourceRealNameId +
        ", certificatePicFront='" + certificatePicFront + '\'' +
        ", certificatePicBack='" + certificatePicBack + '\'' +
        ", validityPeriod='" + validityPeriod + '\'' +
        ", address='" + address + '\'' +
        '}';
	}

}
