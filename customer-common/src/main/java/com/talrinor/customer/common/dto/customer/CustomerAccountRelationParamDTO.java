/*
 * Holds the four values that identify a customer-to-counterpart relation: the customer, the
 * counterpart customer, the counterpart bank card and the relation type.
 * CustomerAccountRelationMessageDTO repeats these same four fields and adds account, channel and
 * order details.
 */
package com.talrinor.customer.common.dto.customer;

import java.io.Serializable;

public class CustomerAccountRelationParamDTO implements Serializable {

	private static final long serialVersionUID = 5558463308169224245L;

	private String customerId; //客户编号
	private String desCustomerId;//关联方【银行卡】
	private String desBankcardNum; //银行卡
	private String relationType; //关联类型 1:代扣直连 2:代扣支付




	public String getCustomerId() {
		return customerId;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public String getDesCustomerId() {
		return desCustomerId;
	}
	public void setDesCustomerId(String desCustomerId) {
		this.desCustomerId = desCustomerId;
	}
	public String getDesBankcardNum() {
		return desBankcardNum;
	}
	public void setDesBankcardNum(String desBankcardNum) {
		this.desBankcardNum = desBankcardNum;
	}
	public String getRelationType() {
		return relationType;
	}
	/**
	 * relationType is a String, so the codes listed on the field are set as "1" or "2".
	 */
	public void setRelationType(String relationType) {
		this.relationType = relationType;
	}



	@Override
	public String toString() {
		// Prints all four fields in declaration order.
		return "CustomerAccountRelationParamDTO{" +
				"customerId='" + customerId + '\'' +
				", desCustomerId='" + desCustomerId + '\'' +
				", desBankcardNum='" + desBankcardNum + '\'' +
				", relationType='" + relationType + '\'' +
				'}';
	}
}
