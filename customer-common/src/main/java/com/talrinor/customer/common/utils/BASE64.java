/*
 * A thin wrapper over java.util.Base64's standard alphabet. decode throws IllegalArgumentException
 * for text that is not valid Base64.
 */
package com.talrinor.customer.common.utils;

import java.util.Base64;

/**
 * BASE64编码&解码
 */
public class BASE64 {

	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String text) {
		return Base64.getDecoder().decode(text);
	}
}
