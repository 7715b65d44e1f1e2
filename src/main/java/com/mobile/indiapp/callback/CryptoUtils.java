/*
 * Keeps one lazily created instance whose AES key is derived once and shared by both calls.
 * decrypt splits off the first 16 bytes as the IV and decrypts the rest, so it reads only strings
 * in encrypt's format.
 */
package com.mobile.indiapp.callback;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the local stats cache. Both sides take and give byte strings in ISO-8859-1
 * (one char per byte); the encrypted side is Base64 text of a random IV followed by the cipher
 * text. Either call returns null when it fails.
 */
public class CryptoUtils {
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private static CryptoUtils instance;

    private final SecretKeySpec key;

    private CryptoUtils() {
        SecretKeySpec keySpec = null;
        try {
            // The key is the first 16 bytes of a SHA-256 digest of a fixed string, which gives
            // AES-128 and the same key on every run, so data written earlier can still be read.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest("app.android.gamestoreru.wa".getBytes(LATIN1));
            keySpec = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        // The key stays null if the digest fails; both calls then throw internally and return
        // null.
        key = keySpec;
    }

    public static synchronized CryptoUtils getInstance() {
        if (instance == null) {
            instance = new CryptoUtils();
        }
        return instance;
    }

    public String encrypt(String plain) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh random IV is drawn on each call, so equal input gives different output each
            // time.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            // Chars above U+00FF become '?'. PKCS5 pads to whole 16-byte blocks: 5 chars give 16
            // bytes, plus the IV that makes 32, which is 44 Base64 chars.
            byte[] body = cipher.doFinal(plain.getBytes(LATIN1));
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
            System.arraycopy(body, 0, out, IV_LENGTH, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String decrypt(String encrypted) {
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            // An IV with no cipher text after it can't be valid, since PKCS5 output is at least
            // one block.
            if (in.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, IV_LENGTH));
            // A wrong key or altered data fails the padding check in most cases and returns null,
            // as does Base64 that won't decode.
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), LATIN1);
        } catch (GeneralSecurityException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
