/*
 * OkHttp interceptor that copies every header from the HttpConfigManager singleton onto each
 * outgoing request before passing it on.
 */
package com.meltavan.hbhx.basics.easydownload.config;

import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description：公共请求头拦截器，加上全局配置的公共参数
 */
public class CommonInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        Map<String, String> headers = HttpConfigManager.getInstance().getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header replaces any value already set under that name, so a global header
                // overrides one set on the request itself.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
