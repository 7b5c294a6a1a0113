/*
 * Computes an HMAC over a byte array with the JCA Mac class. The enum pairs each algorithm name
 * with its output length in bytes. Checked JCA exceptions escape hash unchecked through
 * sneakyThrow.
 */
package com.zenletra.sdk.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtils {

    public enum HmacAlgorithm {
        HmacSHA1("HmacSHA1", 20),
        HmacSHA256("HmacSHA256", 32),
        HmacSHA512("HmacSHA512", 64);

        private String algorithm;
        private int size;

        private HmacAlgorithm(String algorithm, int size) {
            this.algorithm = algorithm;
            this.size = size;
        }

        public final int getSize() {
            return size;
        }

        public final String getAlgorithm() {
            return algorithm;
        }
    }

    /**
     * Builds and initialises a new Mac on each call, so calls share no state; an unknown algorithm
     * name or an unusable key is rethrown as is.
     */
    public static byte[] hash(byte[] secretKey, byte[] data, String algorithm) {
        SecretKeySpec signingKey = new SecretKeySpec(secretKey, algorithm);
        Mac mac;
        try {
            mac = Mac.getInstance(algorithm);
            mac.init(signingKey);
            return mac.doFinal(data);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw sneakyThrow(e);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
