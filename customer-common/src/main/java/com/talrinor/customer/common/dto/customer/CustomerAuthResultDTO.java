/*
 * Reports the outcome of a customer permission operation. It holds a success flag, the original
 * and target permission signatures, and the primary keys of the original and newly added
 * permission records. Every field is a boxed type, so a value that was never set reads null rather
 * than false or zero.
 */
package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BasePageDTO;

public class CustomerAuthResultDTO extends BasePageDTO{
    
    private String customerId;//用户客户编号
    
    private Boolean successFlag;//是否成功

    private Long authSign; //目标权限签名
    
    private Long originSign;//原始权限签名
    
    private Long newAuthId;//新增权限主键
    
    private Long originAuthId; //原始权限主键

	

	public Long getNewAuthId() {
		return newAuthId;
	}

	public void setNewAuthId(Long newAuthId) {
		this.newAuthId = newAuthId;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	/**
	 * Returns the Boolean as stored. A caller that unboxes it, as in if (getSuccessFlag()), gets a
	 * NullPointerException when it was never set.
	 */
	public Boolean getSuccessFlag() {
		return successFlag;
	}

	public void setSuccessFlag(Boolean successFlag) {
		this.successFlag = successFlag;
	}

	public Long getAuthSign() {
		return authSign;
	}

	public void setAuthSign(Long authSign) {
		this.authSign = authSign;
	}

	public Long getOriginSign() {
		return originSign;
	}

	public void setOriginSign(Long originSign) {
		this.originSign = originSign;
	}

	public Long getOriginAuthId() {
		return originAuthId;
	}

	public void setOriginAuthId(Long originAuthId) {
		this.originAuthId = originAuthId;
	}

	@Override
	public String toString() {
		// Prints the six fields declared here and nothing from BasePageDTO.
		return "CustomerAuthResultDTO [customerId=" + customerId
				+ ", successFlag=" + successFlag + ", authSign=" + authSign
				+ ", originSign=" + originSign + ", newAuthId=" + newAuthId
				+ ", originAuthId=" + originAuthId + "]";
	}
    
    
}
