/*
 * Holds the AES/CBC/PKCS5Padding transformation name and a decrypt helper.
 * DeviceManager.storeEncrypt uses the same name and a 16-byte IV for the encrypting side.
 */
package com.zenletra.sdk.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    /**
     * AES block length in bytes, which is also the required CBC IV length.
     */
    public static final int BLOCK_SIZE = 16;

    public enum AESAlgorithm {
        CBC("AES/CBC/PKCS5Padding");

        private final String algorithm;

        AESAlgorithm(String algorithm) {
            this.algorithm = algorithm;
        }

        public final String getAlgorithm() {
            return algorithm;
        }
    }

    /**
     * The key must be 16, 24 or 32 bytes and the IV 16 bytes; a wrong key or corrupted data
     * usually fails at doFinal with BadPaddingException.
     */
    public static byte[] decrypt(byte[] key, byte[] iv, byte[] data, String algorithm) throws Exception {
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
