/*
 * Wraps one private preferences file. The Context constructor uses the plain token key, while the
 * IFAABaseInfo constructor narrows it per user and auth type. appId and appSecret sit under fixed
 * keys that every instance shares.
 */
package com.valmeza.ifaa.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valmeza.ifaa.IFAABaseInfo;

/**
 * SDK 偏好: 注册得到的 IFAA token (按用户和认证方式分开保存), 运营商方式的 appId/appSecret.
 */
public class IfaaSharedPreferences {
    private static final String PREFS_NAME = "ifaa_prefs";
    private static final String KEY_TOKEN = "ifaa_token";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_APP_SECRET = "app_secret";

    private final SharedPreferences prefs;
    private String tokenKey = KEY_TOKEN;

    public IfaaSharedPreferences(Context context) {
        // The application context keeps this object from holding an Activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public IfaaSharedPreferences(IFAABaseInfo baseInfo) {
        this(baseInfo.getContext());
        // Example: user "u1" with auth type value 1 gives the key ifaa_token_u1_1.
        tokenKey = KEY_TOKEN + "_" + baseInfo.getUserID() + "_" + baseInfo.getAuthType().getValue();
    }

    public String getIfaaToken() {
        // Returns null when nothing is saved under this instance's key.
        return prefs.getString(tokenKey, null);
    }

    /**
     * null 清除保存的 token.
     */
    public void saveIfaaToken(String token) {
        if (token == null) {
            // apply writes to disk asynchronously, but the in-memory value changes at once.
            prefs.edit().remove(tokenKey).apply();
        } else {
            prefs.edit().putString(tokenKey, token).apply();
        }
    }

    public String getAppId() {
        return prefs.getString(KEY_APP_ID, null);
    }

    public String getAppSecret() {
        return prefs.getString(KEY_APP_SECRET, null);
    }

    public void saveAppData(String appId, String appSecret) {
        // One edit stores both values together.
        prefs.edit().putString(KEY_APP_ID, appId).putString(KEY_APP_SECRET, appSecret).apply();
    }
}
