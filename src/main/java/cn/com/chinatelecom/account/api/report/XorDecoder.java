/*
 * Reverses a byte-wise XOR over the bytes and returns them as a platform-charset string.
 */
package cn.com.chinatelecom.account.api.report;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class XorDecoder {

    private static final String TAG = XorDecoder.class.getSimpleName();

    /**
     * Each byte is XORed with every key byte in turn, which has the same effect as one XOR with
     * all eight combined.
     */
    private static byte[] KEY = new byte[]{'K', 'E', 'Y', '_', 'H', 'E', 'R', 'E'};

    public static String decode(byte[] src) {
        try {
            byte[] buf = new byte[src.length];
            for (int i = 0; i < buf.length; i++) {
                buf[i] = src[i];
                for (byte b : KEY) {
                    buf[i] = (byte) (b ^ buf[i]);
                }
            }
            return new String(buf);
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        return "";
    }
}
