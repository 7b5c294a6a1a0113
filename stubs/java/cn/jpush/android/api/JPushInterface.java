package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush client SDK's JPushInterface (push; no registry serves the client SDK).
 * No push channel exists here: init and setDebugMode let the app start.
 */
public final class JPushInterface {

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
