/*
 * Masks bank card, phone and certificate numbers for display, hashes text with MD5, and
 * DES-encrypts or decrypts text under a fixed app key. Invalid input and crypto failures are
 * logged and turned into null rather than thrown, so callers must check for null.
 */
package com.talrinor.customer.common.utils;

import com.talrinor.wallet.common.security.DesDecrypter;
import com.talrinor.wallet.common.security.DesEncrypter;
import com.talrinor.wallet.common.security.MD5;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据加密&解密
 */
public class DataEncryption {
	protected static final Logger logger = LoggerFactory.getLogger(DataEncryption.class);
	
	/**
	 * 银行卡号隐藏（显示后4位  其余隐藏）
	 */
	public static String hideBankcardNO(String bankcardNo){
		// Needs at least 5 characters. "6222021234" gives "**1234", and the fixed two stars hide
		// the real length.
		if (StringUtils.isBlank(bankcardNo)||!(bankcardNo.length() > 4)) {
			logger.warn("hideBankcardNO error,bankcardNo={}",bankcardNo);			
			return null;	
		}
		return "**" + bankcardNo.substring(bankcardNo.length()-4,bankcardNo.length());
	}
	
	/**
	 * 电话号码隐藏（显示前3后4  其余隐藏）
	 */
	public static String hideTel(String tel){
		// Needs at least 7 characters so the first 3 and last 4 do not overlap. "13812345678"
		// gives "138****5678".
		if (StringUtils.isBlank(tel)||!(tel.length() > 6)) {
			logger.warn("hideTel error,tel={}",tel);			
			return null;	
		}
		return tel.substring(0,3) + "****" + tel.substring(tel.length()-4,tel.length());
	}
	
	/**
	 * 证件号隐藏（显示前3后4  其余隐藏）
	 */
	public static String hideCertNo(String certNo){
		// Same 7-character minimum and 3-plus-4 layout as hideTel.
		if (StringUtils.isBlank(certNo)||!(certNo.length() > 6)) {
			logger.warn("hideCertNo error,certNo={}",certNo);			
			return null;	
		}
		return certNo.substring(0,3) + "****" + certNo.substring(certNo.length()-4,certNo.length());
	}
	
	
	/**
	 * 数据MD5加密
	 */
	public static String md5Data(String data){
		// Blank text returns null instead of a hash.
		if (StringUtils.isBlank(data)) {
			logger.warn("md5Data error,data={}",data);			
			return null;	
		}
		return MD5.getMD5Ciphertext(data);
	}
	
	private static final String APP_SIGNKEY = "<DES_KEY_PLACEHOLDER>";
	
	/**
	 * 数据加密
	 */
	public static String desEncrypter(String data){
		try {			
			return DesEncrypter.cryptString(data, APP_SIGNKEY);
		} catch (Exception e) {
			logger.warn("desEncrypter error");
			return null;
		}
	}
	
	/**
	 * 数据解密
	 */
	public static String desDecrypter(String data){
		try {			
			return DesDecrypter.decryptString(data, APP_SIGNKEY);
		} catch (Exception e) {
			logger.warn("desDecrypter error,data={}",data);
			return null;
		}
	}
}
