/*
 * Stand-in for the telecom account SDK's native Helper (its JNI library, which can't be had here).
 * It does no signing, encryption or decryption: values pass through unchanged, and nothing hidden
 * is turned into plain text. Signature and secure-info calls answer with an empty string.
 */
package cn.com.chinatelecom.account.api;

import android.content.Context;

public class Helper {

    /** Secure device info: none here. */
    public static String cepahsul(boolean isSystemApp) {
        return "";
    }

    /** Request signature: none here. */
    public static String dnepah(Context context, String corporation, String user, String timeStamp, long nonce,
                                boolean flag, boolean isSystemApp, String key) {
        return "";
    }

    /** Response decryption: the bytes are returned unchanged. */
    public static byte[] dnepmret(byte[] data, String key) {
        return data;
    }

    /** Log cache decryption: the bytes are returned unchanged. */
    public static byte[] dneulret(byte[] data) {
        return data;
    }

    /** Log cache encryption: the text is returned unchanged. */
    public static String eneulret(String text) {
        return text;
    }

    /** Log upload encryption: the text is returned unchanged. */
    public static String guulam(Context context, String text) {
        return text;
    }
}
