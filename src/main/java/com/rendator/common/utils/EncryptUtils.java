/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as 32 upper-case hex
 * characters from a fixed digit table.
 */
package com.rendator.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class EncryptUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private EncryptUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Upper-case hex MD5 of the UTF-8 bytes; "" for null.
     */
    public static String encryptMD5ToString(String data) {
        if (data == null) return "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The byte is shifted and then masked, because >> keeps a negative byte's sign:
                // 0xAB is -85, -85 >> 4 is -6, and -6 & 0x0f is 10, giving 'A'. The low nibble
                // 0x0B then gives 'B'.
                out[i * 2] = HEX_DIGITS[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX_DIGITS[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 must exist on every Java platform, so a failure here is rethrown
            // unchecked rather than returned.
            throw new IllegalStateException(e);
        }
    }
}
