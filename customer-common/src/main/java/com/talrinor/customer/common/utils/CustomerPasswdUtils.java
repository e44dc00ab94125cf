/*
 * Encrypts a password with Des3Helper under the fixed SIGN_KEY and returns Base64 text;
 * decodePasswd reverses encodePasswd. Both throw a plain Exception on blank input.
 */
package com.talrinor.customer.common.utils;

import org.apache.commons.lang.StringUtils;

public class CustomerPasswdUtils {
	
	private static final String SIGN_KEY = "<DES3_KEY_PLACEHOLDER>";
	
	public static String encodePasswd(String clearPasswd) throws Exception{
		if(StringUtils.isBlank(clearPasswd)){
			throw new Exception("encodePasswd() parameter error");
		}
		return BASE64.encode(Des3Helper.des3EncodeECB(SIGN_KEY.getBytes(), clearPasswd.getBytes("utf-8")));
	}
	
	public static String decodePasswd(String enPasswd) throws Exception{
		if(StringUtils.isBlank(enPasswd)){
			throw new Exception("decodePasswd() parameter error");
		}
		// Text is read back as UTF-8, matching the encoding used before encryption, so the pair
		// round-trips.
		return new String(Des3Helper.des3DecodeECB(SIGN_KEY.getBytes(), BASE64.decode(enPasswd)), "utf-8");
	}
}
