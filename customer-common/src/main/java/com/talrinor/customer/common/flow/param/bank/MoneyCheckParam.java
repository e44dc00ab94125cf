/*
 * Serializable bean that pairs a money amount with the same document fields CertificateInfo holds,
 * apart from the source real-name id. Setters are void and accept any value, null included.
 */
package com.talrinor.customer.common.flow.param.bank;

import java.io.Serializable;
import java.math.BigDecimal;

public class MoneyCheckParam implements Serializable {

	private static final long serialVersionUID = 3899785625039400828L;
	
	/**
	 * BigDecimal keeps the amount exact in decimal, so 0.10 stays 0.10 rather than a binary
	 * fraction. Compare amounts with compareTo, because equals also compares scale and treats 0.10
	 * and 0.1 as different.
	 */
	private BigDecimal money;
	
	private String certificatePicFront;
	  
    private String certificatePicBack;
    
    private String validityPeriod;

    private String address;
    
	public BigDecimal getMoney() {
		return money;
	}

	public void setMoney(BigDecimal money) {
		this.money = money;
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
	 * Prints money through BigDecimal.toString and the other fields unmasked.
	 */
	@Override
	public String toString() {
		return "MoneyCheckParam [money=" + money + ", certificatePicFront="
				+ certificatePicFront + ", certificatePicBack="
				+ certificatePicBack + ", validityPeriod=" + validityPeriod
				+ ", address=" + address + "]";
	}

	

}
