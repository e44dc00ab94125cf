/*
 * Holds one product-level bank rule, identified by productBankId. For a product and payment method
 * it holds the bank code, card type, account type, extra attributes in a string map, and created,
 * modified and status strings. Fields are kept as given and returned unchanged.
 */
package com.talrinor.customer.common.dto.bank;

import com.talrinor.npp.common.part.BankAccountTypeEnum;
import com.talrinor.npp.common.part.CardTypeEnum;
import com.talrinor.npp.common.pi.PITypeEnum;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Mutable and unsynchronized, and default Java serialization writes it field by field.
 */
public class ProductBankParamDTO implements Serializable {

	/**
	 * Fixed version stamp; changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = -874473172200109514L;

	/**
	 * 主键ID
	 */
	private Long productBankId;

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
	 * Prints all fields unmasked; the map appears in HashMap iteration order, and nulls print as
	 * null.
	 */
	@Override
	public String toString() {
		return "ProductBankParamDTO [productBankId=" + productBankId + ", productId=" + productId + ", piCode="
				+ piCode + ", bankCode=" + bankCode + ", bankcardType=" + bankcardType + ", bankAccountType="
				+ bankAccountType + ", bankExtAttr=" + bankExtAttr + ", created=" + created + ", modified=" + modified
				+ ", status=" + status + "]";
	}

	public Long getProductBankId() {
		return productBankId;
	}

	public void setProductBankId(Long productBankId) {
		this.productBankId = productBankId;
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
	 * Hands back the live map, not a copy, so edits by the caller change this bean.
	 */
	public HashMap<String, String> getBankExtAttr() {
		return bankExtAttr;
	}

	/**
	 * Stores the reference passed in, so the bean and the caller then share one map.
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
