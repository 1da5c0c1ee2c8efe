/*
 * Derives disk-cache file names from arbitrary keys by hashing, so any key maps to a short hex
 * name.
 */
package com.rendator.support.thirdparty.disk;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class LocalCacheUtils {

    private LocalCacheUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The MD5 of key in lower-case hex, a name the disk cache accepts.
     */
    public static String hashKeyForDisk(String key) {
        try {
            // A null key is hashed as the text null.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The mask stops sign extension: byte -1 prints as ff, not ffffffff; the 16 digest
                // bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(String.valueOf(key).hashCode() & 0x7fffffff);
        }
    }
}
