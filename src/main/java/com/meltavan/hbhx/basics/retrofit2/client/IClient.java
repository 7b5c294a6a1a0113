package com.meltavan.hbhx.basics.retrofit2.client;

/**
 * <p>
 * <p>
 *
 * @description 请求客户端接口
 **/

public interface IClient {

    <T> T create(Class<T> apiInterface);
}
