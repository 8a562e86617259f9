package com.calvedex.android.utils;

import com.google.common.io.BaseEncoding;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Encodings of the safe's data: {@link #transform} turns entry texts between their shown and their
 * stored form (it is its own inverse), {@link #hashAnswer} turns a security answer into the salted
 * SHA-256 form that is stored, and {@link #verify} checks a typed answer against that form.
 */
public final class CryptoUtils {

    private static final int SALT_BYTES = 16;
    private static final char SEPARATOR = '$';
    private static final BaseEncoding HEX = BaseEncoding.base16().lowerCase();
    private static final SecureRandom RANDOM = new SecureRandom();

    private CryptoUtils() {
    }

    /**
     * Rotates printable ASCII by 47 places and mirrors the CJK unified ideographs within their
     * block; every other char stays. Applying it twice gives the text back; null stays null.
     */
    public static String transform(String text) {
        if (text == null) {
            return null;
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c >= '!' && c <= '~') {
                chars[i] = (char) ('!' + (c - '!' + 47) % 94);
            } else if (c >= '\u4e00' && c <= '\u9fff') {
                chars[i] = (char) ('\u4e00' + '\u9fff' - c);
            }
        }
        return new String(chars);
    }

    /**
     * Gives the stored form of a security answer: a fresh random salt and the SHA-256 of salt and
     * answer, both in hex, as "salt$hash". The answer cannot be read back from it.
     */
    public static String hashAnswer(String answer) throws SettingsException {
        if (answer == null) {
            throw new SettingsException("No answer to store");
        }
        byte[] salt = new byte[SALT_BYTES];
        RANDOM.nextBytes(salt);
        return HEX.encode(salt) + SEPARATOR + HEX.encode(digest(salt, answer));
    }

    /**
     * True when the typed answer hashes, with the stored salt, to the stored hash. A null answer
     * does not match; a missing or malformed stored value throws SettingsLoadException.
     */
    public static boolean verify(String actual, String expected)
            throws SettingsException, SettingsLoadException {
        if (expected == null) {
            throw new SettingsLoadException("No stored answer");
        }
        int split = expected.indexOf(SEPARATOR);
        byte[] salt;
        byte[] hash;
        try {
            salt = HEX.decode(expected.substring(0, Math.max(split, 0)));
            hash = HEX.decode(expected.substring(split + 1));
        } catch (IllegalArgumentException e) {
            throw new SettingsLoadException("Stored answer is malformed", e);
        }
        if (split <= 0 || salt.length != SALT_BYTES || hash.length == 0) {
            throw new SettingsLoadException("Stored answer is malformed");
        }
        if (actual == null) {
            return false;
        }
        return MessageDigest.isEqual(hash, digest(salt, actual));
    }

    private static byte[] digest(byte[] salt, String text) throws SettingsException {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(salt);
            return sha.digest(text.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new SettingsException("SHA-256 is not available", e);
        }
    }
}
