package com.talrinor.customer.common.enums.cert;

/**
 * 1、失败 0
 * 2、成功 1
 * 3、初始状态 -1
 * 4、待打款 4
 * 5、已打款 5
 * 6、打款成功 2
 * 7、打款失败 3
 * 8、待人工审核 8
 * 9、审核被驳回12
 * 10、认证失败 11
 */
public enum BankPaymentEnum {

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
	 * 待打款
	 */
	WATI_PAYMENT(4, "待打款"),
	/**
	 * 已打款
	 */
	FINISH_PAYMENT(5, "已打款"),
	/**
	 * 打款成功
	 */
	PAYMENT_SUCCESS(2,"打款成功"),
	/**
	 * 打款失败
	 */
	PAYMENT_FAIL(3, "打款失败"),
	/**
	 * 待人工审核
	 */
	WAIT_REVIEW(8, "待人工审核"),
	/**
	 * 操作失败\审核被驳回
	 */
	OPERATOR_FAIL(12, "审核被驳回"),
	/**
	 * 认证失败
	 */
	CERT_FAIL(11,"认证失败"),
	;

    /**
     * Codes do not follow declaration order (PAYMENT_SUCCESS is 2 but declared sixth) and skip 6,
     * 7, 9 and 10, so persist and compare getCode(), never ordinal().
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

	private BankPaymentEnum(Integer code, String name) {
		this.code = code;
		this.name = name;
	}
}
