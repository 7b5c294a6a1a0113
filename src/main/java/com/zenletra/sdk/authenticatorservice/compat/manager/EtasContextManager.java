/*
 * Process-wide holder of the application Context that DeviceManager and EtasKeystore use to find
 * the app's files directory.
 */
package com.zenletra.sdk.authenticatorservice.compat.manager;

import android.content.Context;

/**
 * 保存 SDK 使用的应用 Context.
 */
public class EtasContextManager {
    private static final EtasContextManager INSTANCE = new EtasContextManager();

    private Context context;

    private EtasContextManager() {
    }

    public static EtasContextManager getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        // Only the application context is kept, so the singleton holds no Activity; a null
        // argument throws NullPointerException.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
