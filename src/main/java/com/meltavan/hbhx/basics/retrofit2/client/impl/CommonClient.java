/*
 * Builds one Retrofit instance over an OkHttpClient set up from HttpConfigManager and hands out
 * API proxies through create. The constructor reads TLS settings, timeouts and the base URL once,
 * so later changes in HttpConfigManager reach requests only when a new CommonClient is built.
 * getInstance normally keeps one shared instance but rebuilds it whenever the manager's debug flag
 * is set.
 */
package com.meltavan.hbhx.basics.retrofit2.client.impl;

import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;
import com.meltavan.hbhx.basics.retrofit2.client.IClient;
import com.meltavan.hbhx.basics.retrofit2.interceptor.HeadInterceptor;
import com.meltavan.hbhx.basics.retrofit2.interceptor.HttpLoggingInterceptor;
import com.meltavan.hbhx.basics.util.BuildUtil;
import com.readystatesoftware.chuck.ChuckInterceptor;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * <p>
 * <p>
 *
 * @description 通用请求客户端
 **/

class CommonClient implements IClient {

    /**
     * 单例对象
     */
    private static volatile CommonClient instance;
    /**
     * Retrofit2对象
     */
    private final Retrofit retrofit;

    /**
     * 创建通用请求客户端
     */
    CommonClient() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT);
        // Debug builds log full request and response bodies; other builds keep the logger in the
        // chain at NONE, so it writes nothing.
        logInterceptor.setLevel(BuildUtil.isDebugBuild() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (BuildUtil.isDebugBuild()) {
            // Added before the other interceptors, so OkHttp calls it first and it records each
            // request before HeadInterceptor runs.
            builder.addInterceptor(new ChuckInterceptor(HttpConfigManager.getInstance().getContext()));
        }
        SSLSocketFactory sslSocketFactory = HttpConfigManager.getInstance().getSslSocketFactory();
        X509TrustManager trustManager = HttpConfigManager.getInstance().getTrustManager();
        HostnameVerifier hostnameVerifier = HttpConfigManager.getInstance().getHostnameVerifier();
        // The custom socket factory is used only when its trust manager is also present; if either
        // is null, OkHttp keeps its default TLS setup.
        if (null != sslSocketFactory && trustManager != null) {
            builder.sslSocketFactory(sslSocketFactory, trustManager);
        }

        if (null != hostnameVerifier) {
            builder.hostnameVerifier(hostnameVerifier);
        }
        // Application interceptors run in the order added, so the logger sees the request as
        // HeadInterceptor leaves it; all three timeouts are read as milliseconds.
        OkHttpClient client = builder.addInterceptor(new HeadInterceptor())
                .addInterceptor(logInterceptor)
                .readTimeout(HttpConfigManager.getInstance().getReadTimeout(), TimeUnit.MILLISECONDS)//设置读取超时时间
                .connectTimeout(HttpConfigManager.getInstance().getConnectTimeout(), TimeUnit.MILLISECONDS)//设置请求超时时间
                .writeTimeout(HttpConfigManager.getInstance().getWriteTimeout(), TimeUnit.MILLISECONDS)//设置写入超时时间
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(HttpConfigManager.getInstance().getBaseUrl())//接口地址
                .addConverterFactory(ScalarsConverterFactory.create())//支持返回字符串，使用ScalarsConverter支持基本类型
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//支持rxjava
                .client(client)
                .build();
    }

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    static CommonClient getInstance() {
        // A set debug flag forces a fresh client and is then cleared, so only the next call
        // rebuilds and picks up new settings; this rebuild happens outside the lock.
        if (HttpConfigManager.getInstance().isDebug()) {
            instance = new CommonClient();
            HttpConfigManager.getInstance().setDebug(false);
        } else if (null == instance) {
            synchronized (CommonClient.class) {
                if (null == instance) {
                    instance = new CommonClient();
                }
            }
        }
        return instance;
    }

    /**
     * 创建接口对象
     *
     * @param apiInterface 接口对象
     * @return 接口对象
     */
    @Override
    public <T> T create(Class<T> apiInterface) {
        // Retrofit returns a proxy whose methods resolve against the base URL and use the client
        // built above.
        return retrofit.create(apiInterface);
    }
}
