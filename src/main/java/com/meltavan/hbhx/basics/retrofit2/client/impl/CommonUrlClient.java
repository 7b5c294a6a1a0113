/*
 * Builds one Retrofit instance like the common client but without its header interceptor: an
 * OkHttpClient with logging, optional TLS settings and millisecond timeouts, all read from
 * HttpConfigManager. getInstance creates it lazily on first use and never rebuilds it, so
 * configuration changes made after that first call are not seen by this client.
 */
package com.meltavan.hbhx.basics.retrofit2.client.impl;

import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;
import com.meltavan.hbhx.basics.retrofit2.client.IClient;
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
 * @description 通用的URL地址请求客户端，不用设置请求头部信息。
 **/
public class CommonUrlClient implements IClient {

    /**
     * 单例对象
     */
    private static volatile CommonUrlClient instance;

    /**
     * retrofit2对象
     */
    private final Retrofit retrofit;

    /**
     * 创建通用的URL地址请求客户端
     */
    CommonUrlClient() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT);
        logInterceptor.setLevel(BuildUtil.isDebugBuild() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (BuildUtil.isDebugBuild()) {
            // Only in debug builds, and first in the chain so it sees each request before the
            // logger does.
            builder.addInterceptor(new ChuckInterceptor(HttpConfigManager.getInstance().getContext()));
        }
        SSLSocketFactory sslSocketFactory = HttpConfigManager.getInstance().getSslSocketFactory();
        X509TrustManager trustManager = HttpConfigManager.getInstance().getTrustManager();
        HostnameVerifier hostnameVerifier = HttpConfigManager.getInstance().getHostnameVerifier();
        // Both the socket factory and the trust manager must be present; with either missing
        // OkHttp keeps its default TLS setup, while the hostname verifier below is applied on its
        // own.
        if (null != sslSocketFactory && trustManager != null) {
            builder.sslSocketFactory(sslSocketFactory, trustManager);
        }

        if (null != hostnameVerifier) {
            builder.hostnameVerifier(hostnameVerifier);
        }
        // No header-adding interceptor is installed here, so requests carry only headers the API
        // interface and OkHttp themselves set.
        OkHttpClient client = builder
                .addInterceptor(logInterceptor)
                .readTimeout(HttpConfigManager.getInstance().getReadTimeout(), TimeUnit.MILLISECONDS)//设置读取超时时间
                .connectTimeout(HttpConfigManager.getInstance().getConnectTimeout(), TimeUnit.MILLISECONDS)//设置请求超时时间
                .writeTimeout(HttpConfigManager.getInstance().getWriteTimeout(), TimeUnit.MILLISECONDS)//设置写入超时时间
                .build();

        // Retrofit rejects a base URL whose path does not end in '/', so that rule applies to the
        // configured value.
        retrofit = new Retrofit.Builder()
                .baseUrl(HttpConfigManager.getInstance().getBaseUrl())//接口地址
                .addConverterFactory(ScalarsConverterFactory.create())//支持返回字符串，使用ScalarsConverter支持基本类型
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//支持rxjava
                .client(client)
                .build();
    }

    /**
     * 获取单例CommonUrlClient对象
     *
     * @return 单例的CommonUrlClient对象
     */
    static CommonUrlClient getInstance() {
        // The volatile field plus the second check under the class lock means concurrent first
        // callers construct only one instance.
        if (null == instance) {
            synchronized (CommonUrlClient.class) {
                if (null == instance) {
                    instance = new CommonUrlClient();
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
        return retrofit.create(apiInterface);
    }
}
