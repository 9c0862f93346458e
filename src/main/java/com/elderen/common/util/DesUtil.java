/*
 * Encrypts a string with DES under a string key and returns the ciphertext as lowercase hex; this
 * class has no decrypt method.
 */
package com.elderen.common.util;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加密工具类（DES/ECB/PKCS5Padding，结果为小写十六进制）
 */
public class DesUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * The key's first 8 bytes (UTF-8) are the DES key; a shorter key is padded with zero bytes.
     */
    public static String encryptToHex(String plain, String key) {
        try {
            // DESKeySpec needs at least 8 bytes, so the fixed-length copy also keeps a short key
            // from throwing here.
            DESKeySpec keySpec = new DESKeySpec(Arrays.copyOf(key.getBytes(UTF_8), 8));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
            byte[] encrypted = cipher.doFinal(plain.getBytes(UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : encrypted) {
                // Masking with 0xff maps negative bytes to 0–255, and %02x pads to two characters,
                // so -1 gives "ff" and 5 gives "05".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Every cipher failure surfaces as an unchecked exception, so callers never get null.
            throw new IllegalStateException(e);
        }
    }
}
