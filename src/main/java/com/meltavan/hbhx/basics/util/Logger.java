/*
 * Wraps android.util.Log so debug and info lines print only after setDebug(true); the flag is
 * shared process-wide and starts off.
 */
package com.meltavan.hbhx.basics.util;

import android.util.Log;

/**
 * 日志，仅在打开调试时输出
 */
public class Logger {

    private static boolean debug = false;

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }
}
