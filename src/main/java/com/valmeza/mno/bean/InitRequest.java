/*
 * Captures the app's package name from the context at construction and sends it either as JSON or
 * as a form body.
 */
package com.valmeza.mno.bean;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.FormBody;

/**
 * 云端初始化请求：以应用包名申请 appId 和 appSecret
 */
public class InitRequest {

    private String packageName;

    public InitRequest(Context context) {
        this.packageName = context.getPackageName();
    }

    public String toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("packageName", packageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o.toString();
    }

    /**
     * Builds a form body with the single packageName field, the shape HttpClient.post takes.
     */
    public FormBody toFromBody() {
        return new FormBody.Builder().add("packageName", packageName).build();
    }
}
