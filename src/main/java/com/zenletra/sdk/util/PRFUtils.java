/*
 * Expands a secret and a seed into a byte array by chaining HMAC blocks. The first block is
 * HMAC(key, seed), each later block is HMAC(key, previous block || seed), and the blocks are
 * concatenated with the last one cut to fit.
 */
package com.zenletra.sdk.util;

public class PRFUtils {

    public static byte[] doPRF(HmacUtils.HmacAlgorithm algorithm, byte[] secretKey, byte[] seed, int outputBitLength) {
        int hmacSize = algorithm.getSize();
        // With HmacSHA256 (size 32) and outputBitLength 80: n = 2, b = 16, loop = 3, so 32, 32 and
        // 16 bytes are copied into an 80-element array; 0 yields an empty array.
        int n = outputBitLength / hmacSize;
        int b = outputBitLength % hmacSize;
        int loop = n + (b == 0 ? 0 : 1);

        byte[] ret = new byte[outputBitLength];
        int retPos = 0;
        byte[] base = new byte[seed.length];
        System.arraycopy(seed, 0, base, 0, seed.length);
        for (int i = 0; i < loop; i++) {
            byte[] temp1 = HmacUtils.hash(secretKey, base, algorithm.getAlgorithm());
            if (i < loop - 1) {
                System.arraycopy(temp1, 0, ret, retPos, temp1.length);
                retPos += temp1.length;
            } else {
                int tayLorSize;
                if (b > 0) {
                    tayLorSize = b;
                    System.arraycopy(temp1, 0, ret, retPos, tayLorSize);
                    retPos += tayLorSize;
                } else {
                    tayLorSize = hmacSize;
                    System.arraycopy(temp1, 0, ret,  retPos, tayLorSize);
                    retPos += tayLorSize;
                }
            }
            base = new byte[seed.length + temp1.length];
            System.arraycopy(temp1, 0, base, 0, temp1.length);
            System.arraycopy(seed, 0, base, temp1.length, seed.length);
        }
        return ret;
    }
}
