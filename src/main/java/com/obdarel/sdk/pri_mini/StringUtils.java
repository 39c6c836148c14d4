/*
 * Holds stateless string helpers for escaping commas and colons, uppercase hex encoding, charset
 * decoding, and random alphanumeric strings.
 */
package com.obdarel.sdk.pri_mini;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Random;

public abstract class StringUtils {

    public static final SecureRandom random = new SecureRandom();
    private static final String ALPHABET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * Replaces each comma or colon with '%' followed by the uppercase hex of its char code, so ','
     * becomes "%2C" and ':' becomes "%3A". Null or empty input is returned unchanged.
     */
    public static String escapeCommas(String input) {
        if (!TextUtils.isEmpty(input)) {
            StringBuilder result = new StringBuilder(input.length());
            for (int i = 0; i < input.length(); ++i) {
                char c = input.charAt(i);
                if (",:".indexOf(c) >= 0) {
                    result.append('%');
                    result.append(String.format("%H", c));
                } else {
                    result.append(c);
                }
            }
            input = result.toString();
        }
        return input;
    }

    /**
     * Masks each byte to the range 0 to 255 and pads it to two uppercase digits, so {0x0A, (byte)
     * 0xFF} becomes "0AFF".
     */
    public static String toHex(byte[] data) {
        StringBuffer result = new StringBuffer(data.length);
        for (byte datum : data) {
            String hex = Integer.toHexString(0xff & datum);
            if (hex.length() < 2) { result.append(0); }
            result.append(hex.toUpperCase(Locale.getDefault()));
        }
        return result.toString();
    }

    /**
     * A null charset decodes with the platform default, and an unknown charset name returns null.
     */
    public static String decodeString(String charset, byte[] data) {
        try {
            return charset == null ? new String(data) : new String(data, charset);
        } catch (UnsupportedEncodingException ex) {
            return null;
        }
    }

    /**
     * Draws each character uniformly from the 62-symbol alphabet, and returns an empty string when
     * length is zero or negative.
     */
    public static String randomAlphanumeric(int length) {
        Random random = new SecureRandom();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < length; ++i) {
            result.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
        }
        return result.toString();
    }
}
