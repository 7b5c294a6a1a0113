/*
 * Converts between bytes and hex text.
 */
package com.zenletra.sdk.util;

public class HexUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * 大写十六进制, 每字节两位.
     */
    public static String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // The mask fixes sign extension: byte 0xAF (-81) >> 4 is negative, and & 0x0F gives
            // 10, which is 'A'.
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    public static byte[] hexStringToByteArray(String hex) {
        // An odd length drops the last character; lower-case digits parse, and non-hex characters
        // throw NumberFormatException.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }
}
