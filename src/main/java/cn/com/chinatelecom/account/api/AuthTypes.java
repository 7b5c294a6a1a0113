/*
 * Holds the auth-type codes and one process-wide setting for whether login may fall back to
 * one-key login when biometrics are unavailable. It also hashes the app package name together with
 * an auth key into an uppercase hex code.
 */
package cn.com.chinatelecom.account.api;

import android.content.Context;

import java.security.MessageDigest;

/**
 * 认证方式常量，以及当前设置的认证类型
 */
public class AuthTypes {

    /**
     * 不支持生物识别，也不降级到一键登录
     */
    public static final int NONE = -1;
    /**
     * 本机号码一键登录
     */
    public static final int ONEKEY = 0;
    public static final int FINGERPRINT = 1;
    public static final int FACE = 2;
    /**
     * 生物识别不可用时降级为一键登录
     */
    public static final int FALLBACK = ONEKEY;
    /**
     * 生物识别不可用且不允许降级
     */
    public static final int UNSUPPORTED = NONE;

    /**
     * Shared by every caller in the process. Null, and any text other than "true" (case ignored),
     * both mean no fallback.
     */
    private static String auth = null;

    /**
     * 恢复默认认证类型（不降级）
     */
    public static void init() {
        auth = null;
    }

    /**
     * 设置认证类型，"true" 表示生物识别不可用时允许降级为一键登录
     */
    public static void setAuth(String type) {
        auth = type;
    }

    /**
     * 是否允许降级为一键登录
     */
    public static boolean getAuth() {
        return Boolean.parseBoolean(auth);
    }

    /**
     * 由应用包名和服务端下发的authKey生成授权码（SHA-256，十六进制）
     */
    public static String buildAuthCode(Context context, String authKey) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(context.getPackageName().getBytes("UTF-8"));
            // The package name is hashed before the key, so changing the order changes the code. A
            // null key hashes the same as an empty one.
            digest.update((authKey == null ? "" : authKey).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two uppercase hex digits, so the 32-byte SHA-256 digest always
                // gives a 64-character string.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, such as a missing algorithm or charset, is rethrown as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
