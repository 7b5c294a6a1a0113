package com.zenletra.sdk.util;

import java.math.BigInteger;

public class ECUtils {
    private static final int P256_FIELD_SIZE = 32;

    /**
     * DER 编码的 ECDSA 签名 (SEQUENCE { INTEGER r, INTEGER s }) 转为 r||s, 各 32 字节.
     */
    public static byte[] derDecode(byte[] der) {
        int pos = 1;
        // the sequence length is one byte, or 0x81 and one byte
        if ((der[pos] & 0xFF) == 0x81) {
            pos++;
        }
        pos++;
        byte[] result = new byte[2 * P256_FIELD_SIZE];
        for (int i = 0; i < 2; i++) {
            if (der[pos] != 0x02) {
                throw new IllegalArgumentException("not a DER ECDSA signature");
            }
            int len = der[pos + 1] & 0xFF;
            byte[] value = new byte[len];
            System.arraycopy(der, pos + 2, value, 0, len);
            byte[] unsigned = new BigInteger(1, value).toByteArray();
            int start = unsigned.length > P256_FIELD_SIZE ? unsigned.length - P256_FIELD_SIZE : 0;
            int copy = unsigned.length - start;
            System.arraycopy(unsigned, start, result, (i + 1) * P256_FIELD_SIZE - copy, copy);
            pos += 2 + len;
        }
        return result;
    }
}
