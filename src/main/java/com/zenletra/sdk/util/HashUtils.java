/*
 * Hash helper: the enum gives the JCA name and digest runs it in one call.
 */
package com.zenletra.sdk.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    public enum HashAlgorithm {
        SHA256("SHA-256");

        private final String algorithm;

        HashAlgorithm(String algorithm) {
            this.algorithm = algorithm;
        }

        public final String getAlgorithm() {
            return algorithm;
        }
    }

    public static byte[] digest(String algorithm, byte[] data) throws NoSuchAlgorithmException {
        // A new MessageDigest per call keeps no state between calls; an unknown name throws
        // NoSuchAlgorithmException.
        return MessageDigest.getInstance(algorithm).digest(data);
    }
}
