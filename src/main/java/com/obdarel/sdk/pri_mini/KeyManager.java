package com.obdarel.sdk.pri_mini;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Builds session tokens whose random key is wrapped with a fixed RSA public key.
 */
public final class KeyManager {
    public final KeyHolder keyHolder;
    public SessionToken session = null;

    public KeyManager() {
        keyHolder = new KeyHolder();
    }

    /**
     * Synchronized so concurrent refreshes build one session at a time.
     */
    public final synchronized void refresh() {
        generateSession();
    }

    public final void generateSession() {
        // The session key is 16 random characters, kept in plain form in the session and encrypted
        // in the payload.
        String key = RandomStrings.randomAlphanumeric(16);

        KeyPayload payload = new KeyPayload();
        payload.version = 1;
        payload.flags = 0;
        //KeyId
        payload.keyId = "test_keyid";

        //the RSA public key is parsed once and kept in the holder
        if (keyHolder.publicKey == null) {
            // If parsing fails, publicKey stays null and the next call tries again. Until then,
            // cipher init below throws and encryptedKey stays null.
            try {
                keyHolder.publicKey = KeyFactory.getInstance("RSA")
                        .generatePublic(new X509EncodedKeySpec(Base64Util.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDAlziWKDUmUdkDq9r6lYrmX6/hlSZWpCVyPTFzaTBy/X4Jrv9/nOFq/43QR5NSvXTHjYwI5phviybZBHDaXVv5OYrxyjEAj6koZEVz65ZV7Oy6vSaTsyq9HVogzU2Vm14qUfiZbEMMttNMc6As8kZtzqWsuaTrC6+ObA3AJS9r0QIDAQAB")));
            } catch (Exception e) {
            }
        }

        byte[] plain;
        try {
            plain = key == null ? null : key.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is guaranteed by the platform, so this return is not reached in
            // practice.
            return;
        }

        byte[] encrypted = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyHolder.publicKey);
            encrypted = cipher.doFinal(plain);
        } catch (Exception e) {
        }
        payload.encryptedKey = encrypted;

        byte[] bytes = Serializer.toBytes(payload);
        // The session carries both the serialized payload and the plaintext key.
        SessionToken session = new SessionToken(bytes, key, null,0);

        // The new token is published under the same monitor refresh() holds.
        synchronized (this) {
            this.session = session;

        }
    }
}
