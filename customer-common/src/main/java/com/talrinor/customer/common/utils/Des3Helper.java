package com.talrinor.customer.common.utils;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES（DESede/ECB/PKCS5Padding）加解密
 * The key bytes are used as given, cut or zero-padded to the 24 bytes that DESede needs.
 */
public class Des3Helper {

	private static final int DESEDE_KEY_SIZE = 24;

	/**
	 * ECB加密
	 */
	public static byte[] des3EncodeECB(byte[] key, byte[] data) throws Exception {
		return cipher(Cipher.ENCRYPT_MODE, key).doFinal(data);
	}

	/**
	 * ECB解密
	 */
	public static byte[] des3DecodeECB(byte[] key, byte[] data) throws Exception {
		return cipher(Cipher.DECRYPT_MODE, key).doFinal(data);
	}

	private static Cipher cipher(int mode, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key, DESEDE_KEY_SIZE), "DESede"));
		return cipher;
	}
}
