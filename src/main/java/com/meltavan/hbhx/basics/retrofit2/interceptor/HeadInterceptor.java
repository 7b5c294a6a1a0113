/*
 * OkHttp interceptor that copies the header map from HttpConfigManager onto every outgoing request
 * before passing it down the chain.
 */
package com.meltavan.hbhx.basics.retrofit2.interceptor;

import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求头处理
 */
public class HeadInterceptor implements Interceptor{

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // The map is read on each call; if it is null, the rebuilt request keeps its original
        // headers.
        Map<String, String> headers = HttpConfigManager.getInstance().getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header() replaces any existing value for that name rather than adding a second
                // one.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
