package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush client SDK's JPushInterface (push; no registry serves the client SDK).
 * No push channel exists here: init, setDebugMode and the alias calls let the app run.
 */
public final class JPushInterface {

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** Names this device for pushes addressed to alias; the result would arrive with sequence. */
    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
