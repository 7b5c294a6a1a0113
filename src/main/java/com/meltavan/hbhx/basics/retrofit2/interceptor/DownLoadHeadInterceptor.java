package com.meltavan.hbhx.basics.retrofit2.interceptor;

import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载请求头处理：公共请求头，并要求不压缩的响应，使下载进度能按文件长度计算
 */
public class DownLoadHeadInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        Map<String, String> headers = HttpConfigManager.getInstance().getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        builder.header("Accept-Encoding", "identity");
        return chain.proceed(builder.build());
    }
}
