/*
 * Carries a relation between a customer's side and a counterpart such as a bank card, together
 * with payment details: system, pay way, fund channel and business order number. The des-prefixed
 * fields describe the counterpart, and customerId, accountId and bankcardNum describe the
 * customer's own side. Setters store values as given, and nothing in this class checks that the
 * two sides agree.
 */
package com.talrinor.customer.common.dto.customer;

import java.io.Serializable;

public class CustomerAccountRelationMessageDTO implements Serializable {

	private static final long serialVersionUID = 5558463308169224245L;

	private String customerId; //客户编号
	private String accountId;
	
	private String desCustomerId;//关联方【银行卡】
	private String desBankcardNum; //银行卡
	private String desAccountId;
	
	/**
	 * Stored as a String, so the relation types in the field comment are passed as "1" and "2",
	 * not as numbers.
	 */
	private String relationType; //关联类型 1:代扣直连 2:代扣支付
    private String remark;
    private String systemId;
    /**
     * This is the customer's own card; the counterpart's card lives in desBankcardNum, which has
     * its own accessor pair.
     */
    private String bankcardNum;
    private String payWay;
    private String fundChannelCode;
    /**
     * A plain String with no format or uniqueness check here.
     */
    private String bizOrderNo;
    
    
    
    
	public String getCustomerId() {
		return customerId;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	
	public String getAccountId() {
		return accountId;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	/**
	 * 关联名
	 * @return
	 */
	public String getDesCustomerId() {
		return desCustomerId;
	}
	
	public void setDesCustomerId(String desCustomerId) {
		this.desCustomerId = desCustomerId;
	}
	public String getDesAccountId() {
		return desAccountId;
	}
	public void setDesAccountId(String desAccountId) {
		this.desAccountId = desAccountId;
	}
	public String getRelationType() {
		return relationType;
	}
	public void setRelationType(String relationType) {
		this.relationType = relationType;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public String getSystemId() {
		return systemId;
	}
	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}
	public String getBankcardNum() {
		return bankcardNum;
	}
	public void setBankcardNum(String bankcardNum) {
		this.bankcardNum = bankcardNum;
	}
	public String getDesBankcardNum() {
		return desBankcardNum;
	}
	public void setDesBankcardNum(String desBankcardNum) {
		this.desBankcardNum = desBankcardNum;
	}
	public String getPayWay() {
		return payWay;
	}
	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}
	public String getFundChannelCode() {
		return fundChannelCode;
	}
	public void setFundChannelCode(String fundChannelCode) {
		this.fundChannelCode = fundChannelCode;
	}
	public String getBizOrderNo() {
		return bizOrderNo;
	}
	public void setBizOrderNo(String bizOrderNo) {
		this.bizOrderNo = bizOrderNo;
	}
	
	

	@Override
	public String toString() {
		// Prints all twelve fields, with desBankcardNum placed after bankcardNum rather than in
		// declaration order. Output begins with AccountRelationMessageDTO{, which is the prefix to
		// search for in logs.
		return "AccountRelationMessageDTO{" +
				"customerId='" + customerId + '\'' +
				", accountId='" + accountId + '\'' +
				", desCustomerId='" + desCustomerId + '\'' +
				", desAccountId='" + desAccountId + '\'' +
				", relationType='" + relationType + '\'' +
				", remark='" + remark + '\'' +
				", systemId='" + systemId + '\'' +
				", bankcardNum='" + bankcardNum + '\'' +
				", desBankcardNum='" + desBankcardNum + '\'' +
				", payWay='" + payWay + '\'' +
				", fundChannelCode='" + fundChannelCode + '\'' +
				", bizOrderNo='" + bizOrderNo + '\'' +
				'}';
	}
}
