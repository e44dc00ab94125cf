package com.talrinor.customer.common.enums.cert;

/**
 * Desc: 流程状态枚举
 * 1、失败 0
 * 2、成功 1
 * 3、初始状态 -1
 * 4、已发送短信
 * 6、认证失败 11
 */
public enum ExpressStateEnum {

	/**
	 * 失败
	 */
	FAIL(0, "作废"),
	/**
	 * 成功
	 */
	SUCCESS(1, "成功"),
	/**
	 * 初始状态
	 */
	INIT(-1, "初始化状态"),
	/**
	 * 已发送校验短信
	 */
	SEND_SMS(4, "已发送校验短信"),
	/**
	 * 认证失败
	 */
	CERT_FAIL(11, "认证失败");

	/**
	 * Codes 0, 1, -1 and 11 match FlowStateEnum; 4 means SMS sent here but waiting for payment in
	 * BankPaymentEnum.
	 */
	private Integer code;

	/**
	 * 描述
	 */
	private String name;

	public Integer getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	private ExpressStateEnum(Integer code, String name) {
		this.code = code;
		this.name = name;
	}
}
