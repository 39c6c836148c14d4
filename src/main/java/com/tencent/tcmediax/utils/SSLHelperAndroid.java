/*
 * Static crypto and encoding helpers built on the Java security APIs and Android Base64: AES-CBC
 * with PKCS5 padding, Base64, HMAC-MD5 and SHA-256 as lowercase hex, and SHA256withRSA signature
 * checks. Each is marked @Keep so code shrinking leaves it in place. The exceptions each method
 * catches are logged through Log and become an empty array, an empty string or false instead of
 * being thrown.
 */
package com.tencent.tcmediax.utils;

import androidx.annotation.Keep;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SSLHelperAndroid {
    public static final String TAG = "SSLHelperAndroid";

    /**
     * Each byte is masked to 0..255 and written as two lowercase hex digits, with a leading zero
     * where needed. For example, byte -1 gives ff and byte 10 gives 0a, so the output is twice the
     * input length.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                md5str.append("0");
            }
            md5str.append(hex);
        }
        return md5str.toString();
    }

    @Keep
    public static byte[] aes_cbc_encrypt(byte[] data, String key, String iv, boolean encrypt) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);

            return cipher.doFinal(data);
        } catch (Exception e) {
            Log.e(TAG, "Error in AES CBC encryption/decryption" + e);
            return new byte[0];
        }
    }

    @Keep
    public static byte[] decode_base64(byte[] b64Data) {
        return Base64.decode(b64Data, Base64.DEFAULT);
    }

    @Keep
    public static byte[] encode_base64(byte[] data) {
        return Base64.encode(data, Base64.DEFAULT);
    }

    @Keep
    public static String hmacMd5(String data, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacMD5");
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(secretKeySpec);
            byte[] hmacMd5Bytes = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));

            StringBuilder sb = new StringBuilder();
            for (byte b : hmacMd5Bytes) {
                // With %02x a negative byte is treated as unsigned, so this gives the same
                // two-digit form as bytesToHex.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            Log.e(TAG, "Error in HMAC-MD5 calculation" + e);
            return "";
        }
    }

    @Keep
    public static String sha256(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Looking up the charset by name declares UnsupportedEncodingException, which is why
            // there is a second catch.
            digest.update(input.getBytes("UTF-8"));
            byte[] hash = digest.digest();
            return bytesToHex(hash);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "Error in sha256(NoSuchAlgorithmException)" + e);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Error in sha256(UnsupportedEncodingException)" + e);
        }
        // This point is reached only after one of the two caught exceptions.
        return "";
    }

    @Keep
    public static boolean verify_rsa(byte[] data, byte[] signature, String publicKeyPem) {
        try {
            // The PEM header and footer are removed only when they appear with exactly these
            // newlines. Newlines left inside the body are skipped by the Base64 decoder.
            String publicKeyContent = publicKeyPem
                    .replace("-----BEGIN PUBLIC KEY-----\n", "")
                    .replace("\n-----END PUBLIC KEY-----", "");

            Signature publicSignature = Signature.getInstance("SHA256WithRSA");
            byte[] BinaryKey = Base64.decode(publicKeyContent, Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(BinaryKey);
            // The decoded bytes are parsed as an X.509 public key, and any parse error falls into
            // the catch and yields false.
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
            publicSignature.initVerify(publicKey);

            publicSignature.update(data);

            return publicSignature.verify(signature);
        }  catch (Exception e) {
            Log.e(TAG, "verify_rsa exception: " + e);
            return false;
        }
    }
}
