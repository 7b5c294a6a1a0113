/*
 * Sends IFAA messages to a server with OkHttp, either as a plain JSON post or as a form post
 * authorized with an app code. The constructor reads three codes from the application's manifest
 * meta-data into static fields, once per process. aliPost picks one of those codes by process type
 * and builds the form fields that type needs. Both send methods block on execute(), build a fresh
 * client per call, and return the response body as a string or null.
 */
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

public class IFAAUtils {
    private Context context;
    private String ALI_IFAA_SERVER_URL = "https://simpleifaa.market.alicloudapi.com/ifaa/sAuth";

    /**
     * Static, so the first instance constructed loads the codes for every later instance, whatever
     * context or url those are given.
     */
    private static boolean isInit = false;
    private String url;
    private static String IFAA_CODE;
    private static String MNO_CODE;
    private static String SMS_CODE;

    public IFAAUtils(Context context, String url) {
        this.context = context;
        this.url = url;
        if (!isInit) {
            try {
                PackageManager packageManager = context.getPackageManager();
                // GET_META_DATA is needed for metaData to be filled in; without it there would be
                // no bundle for the getString calls below.
                ApplicationInfo mApplicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                IFAA_CODE = mApplicationInfo.metaData.getString("SIMPLE_IFAA_CODE");
                MNO_CODE = mApplicationInfo.metaData.getString("MNO_IFAA_CODE");
                SMS_CODE = mApplicationInfo.metaData.getString("SMS_IFAA_CODE");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Set even when the lookup failed, so the codes are not read again and stay null for
            // the life of the process.
            isInit = true;
        }
    }

    /**
     * Posts json to the url given at construction with a UTF-8 JSON content type and returns the
     * body of a 2xx response; a non-2xx status or any exception yields null.
     */
    public String post(String json) {
        String str = null;
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), json);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        try {
            try {
                // execute() blocks until the server answers, so callers have to stay off the
                // Android main thread, where network calls are refused.
                Response response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    str = response.body().string();
                } else {
                    // Closing the unread response releases its connection; string() above closes
                    // the body itself once it has been read.
                    response.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // Returning from finally hands back str whatever happened in the try, so callers see
            // only the string or null.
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
        // IFAA_SIMPLE sends the whole json string as ifaaMsg, while the MNO and SMS branches parse
        // json and copy named fields. The MNO branch sends the json key appId under the form name
        // cAppId.
        if (ifaaProcess == Common.IFAAProcess.IFAA_SIMPLE) {
            appCode = IFAA_CODE;
            formBody = new FormBody.Builder()
                    .add("ifaaMsg", json)
                    .build();
        } else if (ifaaProcess == Common.IFAAProcess.IFAA_MNO) {
            appCode = MNO_CODE;
            // A malformed json or a missing key is only printed, and null is returned without
            // sending a request.
            try {
                JSONObject jsonObject = new JSONObject(json);
                formBody = new FormBody.Builder()
                        .add("accessCode", jsonObject.getString("accessCode"))
                        .add("cAppId", jsonObject.getString("appId"))
                        .add("authCode", jsonObject.getString("authCode"))
                        .add("ifaaMsg", jsonObject.getString("ifaaMsg"))
                        .build();
            } catch (JSONException e) {
                e.printStackTrace();
                return str;
            }
        } else if (ifaaProcess == Common.IFAAProcess.IFAA_SMS) {
            appCode = SMS_CODE;
            try {
                JSONObject jsonObject = new JSONObject(json);
                formBody = new FormBody.Builder()
                        .add("ifaaMsg", jsonObject.getString("ifaaMsg"))
                        .add("requestId", jsonObject.getString("requestId"))
                        .build();
            } catch (JSONException e) {
                e.printStackTrace();
                return str;
            }
        }

        // OkHttp retries connection failures itself before execute() reports an error.
        OkHttpClient okHttpClient = new OkHttpClient
                .Builder()
                .retryOnConnectionFailure(true)
                .build();
        Request.Builder builder = new Request.Builder()
                .url(url);
        // The chosen code follows the word APPCODE in the Authorization header; string
        // concatenation sends an unset code as the text null.
        builder.header("Authorization", "APPCODE " + appCode);
        // A new random UUID is sent as the nonce on every request, including repeat calls with the
        // same json.
        builder.header("X-Ca-Nonce", UUID.randomUUID().toString());
        builder.header("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        builder.header("X-Ca-Stage", "TEST");
        builder.post(formBody);
        Request request = builder.build();
        try {
            try {
                Response response = okHttpClient.newCall(request).execute();
                int code = response.code();
                // A 598 status is read like a success, so its body reaches the caller instead of
                // null.
                if (response.isSuccessful() || code == 598) {
                    str = response.body().string();
                } else {
                    response.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            return str;
        }
    }

}
