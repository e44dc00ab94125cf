/*
 * Holds one customer-group bank rule: for a product and payment method, a bank code, card type and
 * account type, a string map of extra bank attributes, and created, modified and status strings.
 * It matches ProductBankParamDTO in shape, except that it carries customerBankId and
 * customerGroupId where that bean has productBankId. Values are stored and returned unchanged, and
 * no method checks or combines them.
 */
package com.talrinor.customer.common.dto.bank;

import com.talrinor.npp.common.part.BankAccountTypeEnum;
import com.talrinor.npp.common.part.CardTypeEnum;
import com.talrinor.npp.common.pi.PITypeEnum;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Mutable and unsynchronized. Default serialization writes the extension map along with the other
 * fields, which works because HashMap and String are serializable.
 */
public class CustomerBankPrivateParamDTO implements Serializable {

	/**
	 * Version stamp that must stay fixed for instances serialized earlier to read back.
	 */
	private static final long serialVersionUID = -874473172200109514L;

	/**
	 * 主键ID
	 */
	private Long customerBankId;
	/**
	 * 用户编号
	 */
	private String customerGroupId;
	/**
	 * 产品编号
	 */
	private String productId;
	/**
	 * 支付方式
	 */
	private PITypeEnum piCode;
	/**
	 * 银行代码
	 */
	private String bankCode;
	/**
	 * 卡类型（借记卡、贷记卡）
	 */
	private CardTypeEnum bankcardType;
	/**
	 * 账户类型（对私，对公）
	 */
	private BankAccountTypeEnum bankAccountType;
	/**
	 * 银行扩展属性
	 */
	private HashMap<String, String> bankExtAttr;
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
	 * bankExtAttr prints through HashMap.toString as {key=value, ...} in hash order, not insertion
	 * order, and prints null when no map was set.
	 */
	@Override
	public String toString() {
		return "CustomerBankPrivateParamDTO [customerBankId=" + customerBankId + ", customerGroupId=" + customerGroupId
				+ ", productId=" + productId + ", piCode=" + piCode + ", bankCode=" + bankCode + ", bankcardType="
				+ bankcardType + ", bankAccountType=" + bankAccountType + ", bankExtAttr=" + bankExtAttr + ", created="
				+ created + ", modified=" + modified + ", status=" + status + "]";
	}

	public Long getCustomerBankId() {
		return customerBankId;
	}

	public void setCustomerBankId(Long customerBankId) {
		this.customerBankId = customerBankId;
	}

	public String getCustomerGroupId() {
		return customerGroupId;
	}

	public void setCustomerGroupId(String customerGroupId) {
		this.customerGroupId = customerGroupId;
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

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public CardTypeEnum getBankcardType() {
		return bankcardType;
	}

	public void setBankcardType(CardTypeEnum bankcardType) {
		this.bankcardType = bankcardType;
	}

	public BankAccountTypeEnum getBankAccountType() {
		return bankAccountType;
	}

	public void setBankAccountType(BankAccountTypeEnum bankAccountType) {
		this.bankAccountType = bankAccountType;
	}

	/**
	 * Returns the stored map itself, so a caller who puts or removes entries changes this bean
	 * directly.
	 */
	public HashMap<String, String> getBankExtAttr() {
		return bankExtAttr;
	}

	/**
	 * Keeps the caller's map reference, so later changes the caller makes to that map show up
	 * here. The parameter type is HashMap, so another Map type must first be copied into a
	 * HashMap.
	 */
	public void setBankExtAttr(HashMap<String, String> bankExtAttr) {
		this.bankExtAttr = bankExtAttr;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
