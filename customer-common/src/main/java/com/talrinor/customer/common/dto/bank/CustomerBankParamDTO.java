/*
 * Describes which cards and accounts a customer group may use for a given product and payment
 * method. It holds group id and flag, product and pi code, a usage range, four Boolean allow
 * switches for debit, credit, private and public accounts, and created, modified and status
 * strings. The bean only stores and returns these values. None of the switches is checked against
 * the others, so all four may be false or null together.
 */
package com.talrinor.customer.common.dto.bank;

import com.talrinor.customer.common.enums.bank.CustomerGroupFlagEnum;
import com.talrinor.customer.common.enums.bank.CustomerPiRangeEnum;
import com.talrinor.npp.common.pi.PITypeEnum;

import java.io.Serializable;

/**
 * Mutable and unsynchronized, and default Java serialization writes all of its fields.
 */
public class CustomerBankParamDTO implements Serializable {

	/**
	 * Same version value as the other beans in the package; altering it breaks reading earlier
	 * serialized instances.
	 */
	private static final long serialVersionUID = -874473172200109514L;

	/**
	 * 主键ID
	 */
	private Long customerPiCfgId;

	/**
	 * 用户编号
	 */
	private String customerGroupId;

	/**
	 * 用户分组标签
	 */
	private CustomerGroupFlagEnum customerGroupFlag;
	/**
	 * 产品编号
	 */
	private String productId;
	/**
	 * 支付方式
	 */
	private PITypeEnum piCode;
	/**
	 * 客户使用范围
	 */
	private CustomerPiRangeEnum customerPiRange;

	/**
	 * 是否允许使用借记卡
	 */
	private Boolean isDebit;
	/**
	 * 是否允许使用贷记卡
	 */
	private Boolean isCredit;
	/**
	 * 是否允许使用对私账户
	 */
	private Boolean isPrivateAccount;
	/**
	 * 是否允许使用对公账户
	 */
	private Boolean isPublicAccount;
	/**
	 * 创建日期（YYYY-MM-DD）
	 */
	private String created;
	/**
	 * 修改日期
	 */
	private String modified;
	/**
	 * 是否有效
	 */
	private String status;


	/**
	 * Prints every field as stored, with nothing masked, since no card or identity number is held
	 * here. Enum fields print through their own toString, and nulls print as null.
	 */
	@Override
	public String toString() {
		return "CustomerBankParamDTO [customerPiCfgId=" + customerPiCfgId + ", customerGroupId=" + customerGroupId
				+ ", customerGroupFlag=" + customerGroupFlag + ", productId=" + productId + ", piCode=" + piCode
				+ ", customerPiRange=" + customerPiRange + ", isDebit=" + isDebit + ", isCredit=" + isCredit
				+ ", isPrivateAccount=" + isPrivateAccount + ", isPublicAccount=" + isPublicAccount + ", created="
				+ created + ", modified=" + modified + ", status=" + status + "]";
	}

	public Long getCustomerPiCfgId() {
		return customerPiCfgId;
	}

	public void setCustomerPiCfgId(Long customerPiCfgId) {
		this.customerPiCfgId = customerPiCfgId;
	}

	public String getCustomerGroupId() {
		return customerGroupId;
	}

	public void setCustomerGroupId(String customerGroupId) {
		this.customerGroupId = customerGroupId;
	}

	public CustomerGroupFlagEnum getCustomerGroupFlag() {
		return customerGroupFlag;
	}

	public void setCustomerGroupFlag(CustomerGroupFlagEnum customerGroupFlag) {
		this.customerGroupFlag = customerGroupFlag;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public PITypeEnum getPiCode() {
		return piCode;
	}

	public void setPiCode(PITypeEnum piCode) {
		this.piCode = piCode;
	}

	public CustomerPiRangeEnum getCustomerPiRange() {
		return customerPiRange;
	}

	public void setCustomerPiRange(CustomerPiRangeEnum customerPiRange) {
		this.customerPiRange = customerPiRange;
	}

	/**
	 * The four allow flags are Boolean wrappers that stay null until set, so unboxing one that was
	 * never set throws NullPointerException. A caller has to decide whether null means allowed or
	 * not.
	 */
	public Boolean getIsDebit() {
		return isDebit;
	}

	public void setIsDebit(Boolean isDebit) {
		this.isDebit = isDebit;
	}

	public Boolean getIsCredit() {
		return isCredit;
	}

	public void setIsCredit(Boolean isCredit) {
		this.isCredit = isCredit;
	}

	public Boolean getIsPrivateAccount() {
		return isPrivateAccount;
	}

	public void setIsPrivateAccount(Boolean isPrivateAccount) {
		this.isPrivateAccount = isPrivateAccount;
	}

	public Boolean getIsPublicAccount() {
		return isPublicAccount;
	}

	public void setIsPublicAccount(Boolean isPublicAccount) {
		this.isPublicAccount = isPublicAccount;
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

	/**
	 * status is free text: no values are enforced, so any string or null is accepted.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
