/*
 * Logging under one tag. Only debug is filtered, by a flag that init reads from the app's
 * FLAG_DEBUGGABLE bit.
 */
package com.valmeza.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * SDK 日志. debug 只在可调试的应用中输出; init 之前按可调试处理.
 */
public class MyLog {
    private static final String TAG = "IFAA";
    /**
     * Starts true, so debug output appears until init runs. init(null) leaves it unchanged.
     */
    private static boolean debuggable = true;

    public static void init(Context context) {
        if (context != null) {
            debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    public static void debug(String msg) {
        if (debuggable) {
            // String.valueOf makes a null msg log as the text "null".
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
