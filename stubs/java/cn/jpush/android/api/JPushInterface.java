package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush client SDK's JPushInterface (push; no registry serves the client SDK).
 * No push channel exists here: init and setDebugMode let the app start, and the alias calls (the
 * SDK's 3.x signatures, for binding a signed-in user) have no server to reach.
 */
public final class JPushInterface {

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
