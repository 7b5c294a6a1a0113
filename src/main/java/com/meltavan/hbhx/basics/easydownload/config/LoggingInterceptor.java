/*
 * Passes every request down the chain unchanged and returns its response as is, taking a start and
 * end time around the call.
 */
package com.meltavan.hbhx.basics.easydownload.config;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description：日志拦截器
 */

public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long startTime = System.nanoTime();
        // proceed() runs the remaining interceptors and the network exchange, so the two
        // timestamps bracket all of it.
        Response response = chain.proceed(request);
        long endTime = System.nanoTime();
        if (request != null && request.url() != null) {
            // 不输出日志
        }
        return response;
    }
}
