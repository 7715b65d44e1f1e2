/*
 * Hashes bytes with the platform's MD5 digest and renders the result as hex.
 */
package com.mobile.indiapp.util2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * The 32-character lowercase hex MD5 digest.
     */
    public static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes the byte unsigned, so %02x always prints two digits: -1
                // becomes ff and 10 becomes 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is rethrown as unchecked instead of
            // being declared.
            throw new IllegalStateException(e);
        }
    }
}
