package com.talrinor.customer.common.dto.customer;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any field change alters the derived value and breaks older
 * serialized instances.
 */
public class CustomerPersonalRegResultDTO implements Serializable{
	/**
	 * 客户编号
	 */
	private String customerId;
	/**
	 * 注册生成的平台唯一ID
	 */
	private String memberId;
	/**
	 * 注册生成的用户唯一标识

	 */
	private String wypin;
	/**
	 * 是否注册成功
	 */
	private Boolean isReg; 
	
	
	/**
	 * @return the customerId
	 */
	public String getCustomerId() {
		return customerId;
	}
	/**
	 * @param customerId the customerId to set
	 */
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	/**
	 * @return the memberId
	 */
	public String getMemberId() {
		return memberId;
	}
	/**
	 * @param memberId the memberId to set
	 */
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	/**
	 * @return the wypin
	 */
	public String getWypin() {
		return wypin;
	}
	/**
	 * @param wypin the wypin to set
	 */
	public void setWypin(String wypin) {
		this.wypin = wypin;
	}
	/**
	 * @return the isReg
	 */
	public Boolean getIsReg() {
		// Boxed Boolean that is null when registration status was never set. Check for null before
		// unboxing.
		return isReg;
	}
	/**
	 * @param isReg the isReg to set
	 */
	public void setIsReg(Boolean isReg) {
		this.isReg = isReg;
	}
	@Override
	public String toString() {
		return "CustomerPersonalRegResultDTO [customerId=" + customerId
				+ ", memberId=" + memberId + ", wypin=" + wypin + ", isReg="
				+ isReg + "]";
	}
	
	
}
