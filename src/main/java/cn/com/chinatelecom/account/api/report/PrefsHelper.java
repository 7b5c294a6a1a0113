/*
 * Reads and writes integers in one private SharedPreferences file named for the SDK. The file is
 * looked up again from the given Context on every call.
 */
package cn.com.chinatelecom.account.api.report;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 自己的 SharedPreferences 读写
 */
public class PrefsHelper {

    private static final String PREFS_NAME = "ct_account_sdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply writes to disk in the background, but the new value is visible at once to a
        // following getInt.
        prefs(context).edit().putInt(key, value).apply();
    }
}
