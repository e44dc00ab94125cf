/*
 * Groups static constants for error reporting, customer ID length, checksum modulus and prefix,
 * plus a key string; it has no behaviour of its own.
 */
package com.talrinor.customer.common.constants;

public class CustomerConstants {
	public static final String ERROR_SYSTEM_CODE = "CUC";
	/**
	 * 用户ID总位数
	 */
	public static final int CUSTOMER_ID_SIZE = 18;

	/**
	 * 校验和的模数
	 */
	public static final int CHECK_SUM_MOD = 10;

	/**
	 * 账户号前缀
	 */
	public static final String CUSTOMER_ID_PREFIX = "360";

	public static final String DES_KEY = "<DES_KEY_PLACEHOLDER>";

}
