package com.talrinor.wallet.common.security;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Stand-in for the wallet library's DES decrypter: the reverse of {@link DesEncrypter#cryptString}.
 */
public class DesDecrypter {

    public static String decryptString(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, DesEncrypter.desKey(key));
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }
}
