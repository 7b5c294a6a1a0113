package com.meltavan.cloudsign.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.valmeza.ifaa.constants.Common;

import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends IFAA requests to a URL. The three app codes are read once per process from the manifest
 * meta-data and are shared by every instance.
 */
public class IFAAUtils {
    private Context context;
    private String ALI_IFAA_SERVER_URL = "http://simpleifaa.market.alicloudapi.com/ifaa/sAuth";

    private static boolean isInit = false;
    private String url;
    private static String IFAA_CODE;
    private static String MNO_CODE;
    private static String SMS_CODE;

    public IFAAUtils(Context context, String url) {
        this.context = context;
        this.url = url;
        // Only the first instance reads the meta-data. The flag is set even when the lookup
        // throws, so a failed read is not retried and the codes stay null.
        if (!isInit) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo mApplicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                IFAA_CODE = mApplicationInfo.metaData.getString("SIMPLE_IFAA_CODE");
                MNO_CODE = mApplicationInfo.metaData.getString("MNO_IFAA_CODE");
                SMS_CODE = mApplicationInfo.metaData.getString("SMS_IFAA_CODE");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            isInit = true;
        }
    }

    /**
     * Posts json as the body to this instance's url. It returns the body text, or null when the
     * call throws or the response fails the check below. Exceptions are printed, never thrown.
     */
    public String post(String json) {
        String str = null;
        RequestBody requestBody = RequestBody
                .create(MediaType.a("application/json; charset=utf-8"), json);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .a(url)
                .a(requestBody)
                .d();
        try {
            try {
                Response response = okHttpClient.newCall(request).b();
                if (response.d()) {
                    str = response.h().g();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // A return inside finally discards any exception still in flight, so callers only ever
            // get a string or null.
            return str;
        }
    }

    /**
     * 阿里云请求接口
     */
    public String aliPost(Common.IFAAProcess ifaaProcess, String json) {
        String str = null;
        FormBody formBody = null;
        String appCode = null;
        if (ifaaProcess == Common.IFAAProcess.IFAA_SIMPLE) {
            appCode = IFAA_CODE;
            formBody = new FormBody.Builder()
                    .a("ifaaMsg", json)
                    .a();
        } else if (ifaaProcess == Common.IFAAProcess.IFAA_MNO) {
            appCode = MNO_CODE;
            // A malformed json or a missing key is only printed, and the request then goes out
            // with a null formBody.
            try {
                JSONObject jsonObject = new JSONObject(json);
                formBody = new FormBody.Builder()
                        .a("accessCode", jsonObject.getString("accessCode"))
                        .a("cAppId", jsonObject.getString("appId"))
                        .a("authCode", jsonObject.getString("authCode"))
                        .a("ifaaMsg", jsonObject.getString("ifaaMsg"))
                        .a();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (ifaaProcess == Common.IFAAProcess.IFAA_SMS) {
            appCode = SMS_CODE;
            try {
                JSONObject jsonObject = new JSONObject(json);
                formBody = new FormBody.Builder()
                        .a("ifaaMsg", jsonObject.getString("ifaaMsg"))
                        .a("requestId", jsonObject.getString("requestId"))
                        .a();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        OkHttpClient okHttpClient = new OkHttpClient
                .Builder()
                .c(true)
                .c();
        Request.Builder builder = new Request.Builder()
                .a(url);
        builder.b("Authorization", "APPCODE " + appCode);
        // A new random nonce is generated for every call.
        builder.b("X-Ca-Nonce", UUID.randomUUID().toString());
        builder.b("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        builder.b("X-Ca-Stage", "TEST");
        builder.a(formBody);
        Request request = builder.d();
        try {
            try {
                Response response = okHttpClient.newCall(request).b();
                int code = response.c();
                // A 598 status is read back the same way as an accepted response.
                if (response.d() || code == 598) {
                    str = response.h().g();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            return str;
        }
    }

}
