package com.talrinor.customer.common.utils;

import org.apache.commons.lang.StringUtils;

public class CustomerPasswdUtils {
	
	private static final String SIGN_KEY = "<DES3_KEY_PLACEHOLDER>";
	
	public static String encodePasswd(String clearPasswd) throws Exception{
		if(StringUtils.isBlank(clearPasswd)){
			throw new Exception("encodePasswd() parameter error");
		}
		byte[] encodeArray = Des3Helper.des3EncodeECB(SIGN_KEY.getBytes(), clearPasswd.getBytes("utf-8"));
		return BASE64.encode(encodeArray);
	}
	
	public static String decodePasswd(String enPasswd) throws Exception{
		if(StringUtils.isBlank(enPasswd)){
			throw new Exception("decodePasswd() parameter error");
		}
		byte[] array = BASE64.decode(enPasswd);
		byte[] des = Des3Helper.des3DecodeECB(SIGN_KEY.getBytes(),array);
		return new String(des, "utf-8");
	}
}
