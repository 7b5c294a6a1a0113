/*
 * Posts form bodies to the IFAA server synchronously and returns the response text, or null on
 * failure. The base URL is read from the system property on every call, so a changed value applies
 * to the next post. Each instance reuses one OkHttpClient and tags its log lines with its process.
 */
package com.valmeza.ifaa.utils;

import com.valmeza.core.utils.MyLog;
import com.valmeza.ifaa.constants.Common;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * IFAA 服务端的 HTTP 客户端: 以表单 POST 到各接口, 返回响应体. The server address is the system
 * property "ifaa.server.url", by default the simple IFAA host the code names.
 */
public class HttpClient {
    private static final String DEFAULT_SERVER_URL = "https://simpleifaa.market.alicloudapi.com";

    /**
     * 服务端接口.
     */
    public enum AliPostAction {
        SIMPLE_IFAA_INIT("/ifaa/sAuth"),
        MNO_INIT("/ifaa/mnoInit");

        private final String path;

        AliPostAction(String path) {
            this.path = path;
        }

        public final String getPath() {
            return path;
        }
    }

    private final Common.IFAAProcess process;
    /**
     * One OkHttpClient per instance, so all posts through this instance share its connection pool.
     */
    private final OkHttpClient client = new OkHttpClient();

    public HttpClient(Common.IFAAProcess process) {
        this.process = process;
    }

    /**
     * 网络错误或响应码不是 2xx 时返回 null.
     */
    public String post(FormBody body, AliPostAction action) {
        // Example: a property value B with MNO_INIT gives B + "/ifaa/mnoInit"; the path is
        // appended as is.
        String url = System.getProperty("ifaa.server.url", DEFAULT_SERVER_URL) + action.getPath();
        // An invalid URL makes Request.Builder throw here, before the try, so that exception
        // reaches the caller instead of becoming null.
        Request request = new Request.Builder().url(url).post(body).build();
        // execute() blocks the calling thread, and try-with-resources closes the response on every
        // exit path.
        try (Response response = client.newCall(request).execute()) {
            // isSuccessful covers codes 200 to 299, and the body can be read only once.
            if (response.isSuccessful() && response.body() != null) {
                return response.body().string();
            }
            MyLog.error(process + " " + action + " HTTP " + response.code());
        } catch (Exception e) {
            MyLog.error(process + " " + action + " " + e.getMessage());
        }
        return null;
    }
}
