/*
 * One process-wide holder of a single private preferences file: init binds the file, after which
 * the typed put and get calls write and read it by key.
 */
package com.meltavan.hbhx.basics.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences单例，使用前在Application中init
 */
public class SharedPreferencesUtil {

    private static final String PREFS_NAME = "basics_preferences";
    private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();

    private SharedPreferences preferences;

    private SharedPreferencesUtil() {
    }

    public static SharedPreferencesUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is taken so no activity context is held; a put or get before
        // init throws NullPointerException, since preferences is still null.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply writes to disk asynchronously, so the value reads back at once but may not be
        // persisted when this returns.
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}
