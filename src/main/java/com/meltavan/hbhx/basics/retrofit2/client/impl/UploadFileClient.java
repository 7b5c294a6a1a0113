/*
 * Builds a Retrofit client for file transfers whose OkHttpClient carries DownLoadHeadInterceptor
 * in place of the common header interceptor. It is not cached: each construction reads
 * HttpConfigManager again and creates a new OkHttpClient and Retrofit. No custom socket factory or
 * hostname verifier is applied, so OkHttp's default TLS checks hold.
 */
package com.meltavan.hbhx.basics.retrofit2.client.impl;

import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;
import com.meltavan.hbhx.basics.retrofit2.client.IClient;
import com.meltavan.hbhx.basics.retrofit2.interceptor.DownLoadHeadInterceptor;
import com.meltavan.hbhx.basics.retrofit2.interceptor.HttpLoggingInterceptor;
import com.meltavan.hbhx.basics.util.BuildUtil;
import com.readystatesoftware.chuck.ChuckInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * <p>
 * <p>
 *
 * @description 上传文件请求客户端
 **/

class UploadFileClient implements IClient {

    /**
     * Retrofit2对象
     */
    private final Retrofit retrofit;

    /**
     * 创建上传文件客户端
     */
    public UploadFileClient() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT);
        logInterceptor.setLevel(BuildUtil.isDebugBuild() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // In debug builds this inspector is added first, so it records requests before the header
        // interceptor runs.
        if (BuildUtil.isDebugBuild()) {
            builder.addInterceptor(new ChuckInterceptor(HttpConfigManager.getInstance().getContext()));
        }
        // The header interceptor precedes the logger, so logged requests already carry whatever it
        // adds.
        OkHttpClient client = builder.addInterceptor(new DownLoadHeadInterceptor())
                .addInterceptor(logInterceptor)
                .readTimeout(HttpConfigManager.getInstance().getReadTimeout(), TimeUnit.MILLISECONDS)//设置读取超时时间
                .connectTimeout(HttpConfigManager.getInstance().getConnectTimeout(), TimeUnit.MILLISECONDS)//设置请求超时时间
                .writeTimeout(HttpConfigManager.getInstance().getWriteTimeout(), TimeUnit.MILLISECONDS)//设置写入超时时间
                .build();

        // Besides Retrofit's built-in ResponseBody and Void handling, only String and
        // primitive-style bodies can be converted with this setup.
        retrofit = new Retrofit.Builder()
                .baseUrl(HttpConfigManager.getInstance().getBaseUrl())//接口地址
                .addConverterFactory(ScalarsConverterFactory.create())//支持返回字符串，使用ScalarsConverter支持基本类型
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//支持rxjava
                .client(client)
                .build();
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
