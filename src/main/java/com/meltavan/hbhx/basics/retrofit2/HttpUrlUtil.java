package com.meltavan.hbhx.basics.retrofit2;

import com.meltavan.hbhx.basics.retrofit2.client.impl.ClientFactory;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 完整 URL 地址请求构造器：与 HttpUtil 相同，但使用通用 URL 地址客户端（不加公共请求头）
 */
public class HttpUrlUtil {

    public static HttpUtil.Builder newBuilder(String url, Map<String, Object> params) {
        return HttpUtil.builder(url, params).setClient(ClientFactory.getCommonUrlClient());
    }

    public static <T> HttpUtil.Builder newBuilder(String url, T t) {
        return HttpUtil.builder(url, t).setClient(ClientFactory.getCommonUrlClient());
    }

    public static HttpUtil.Builder newBuilder(String url, String json) {
        return HttpUtil.builder(url, json).setClient(ClientFactory.getCommonUrlClient());
    }

    public static <T> HttpUtil.Builder newBuilder(String url, List<T> list) {
        return HttpUtil.builder(url, list).setClient(ClientFactory.getCommonUrlClient());
    }

    public static HttpUtil.Builder newBuilder(String url, File file) {
        return HttpUtil.builder(url, file).setClient(ClientFactory.getCommonUrlClient());
    }

    public static HttpUtil.Builder newBuilder(List<File> files, String url) {
        return HttpUtil.builder(files, url).setClient(ClientFactory.getCommonUrlClient());
    }
}
