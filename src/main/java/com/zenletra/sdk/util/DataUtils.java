/*
 * Reads a 4-byte big-endian int from a byte array.
 */
package com.zenletra.sdk.util;

public class DataUtils {

    /**
     * 从 offset 处读 4 字节大端整数.
     */
    public static int bigEndianToInt(byte[] data, int offset) {
        // Bytes 00 00 01 00 give 256; offset+3 must be inside the array.
        return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
    }
}
