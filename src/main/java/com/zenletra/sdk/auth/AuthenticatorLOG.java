/*
 * Logs errors under one tag; String.valueOf makes a null message print as "null" instead of
 * failing.
 */
package com.zenletra.sdk.auth;

import android.util.Log;

/**
 * 认证器 SDK 的错误日志.
 */
public class AuthenticatorLOG {
    private static final String TAG = "Authenticator";

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
