package com.meltavan.hbhx.basics.retrofit2.client.impl;

import com.meltavan.hbhx.basics.retrofit2.client.IClient;

/**
 * <p>
 * <p>
 *
 * @description 获取请求客户端工厂类
 **/
public final class ClientFactory {

    /**
     * 获取通用请求客户端
     *
     * @return 通用客户端
     */
    public static IClient getCommonClient() {
        // Returns a shared instance, but while debug mode is on this may be a freshly rebuilt
        // client.
        return CommonClient.getInstance();
    }

    /**
     * 获取通用URL地址请求客户端
     *
     * @return 通用URL地址客户端
     */
    public static IClient getCommonUrlClient() {
        return CommonUrlClient.getInstance();
    }

    /**
     * 获取上传文件请求客户端
     *
     * @return 上传文件客户端
     */
    public static IClient getUploadFileClient() {
        // Not cached: every call builds a new client from the current HttpConfigManager settings.
        return new UploadFileClient();
    }
}
