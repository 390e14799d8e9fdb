package com.melvovio.app.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/*
 * Derives the messaging auth key from the device id: the SHA-256 of the id, in hex.
 */
public class AuthKeyUtil {
    public static String generate(String deviceId) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(deviceId.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number positive, and %064x zero-pads it, so the output is always
            // 64 lowercase hex characters.
            return String.format("%064x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
