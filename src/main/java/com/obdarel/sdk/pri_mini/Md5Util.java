/*
 * Computes the 16-byte MD5 digest of a byte array, and returns null when the platform offers no
 * MD5 implementation.
 */
package com.obdarel.sdk.pri_mini;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Md5Util {

    public static byte[] md5(byte[] input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(input);
            return digest.digest();
        } catch (NoSuchAlgorithmException ex) {
            return null;
        }
    }
}
