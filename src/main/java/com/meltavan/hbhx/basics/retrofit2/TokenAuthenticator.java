package com.meltavan.hbhx.basics.retrofit2;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * desc   :token验证
 */
public class TokenAuthenticator implements Authenticator {
    /**
     * @param route    路由信息，可能是null
     * @param response 响应信息，包括响应头，响应码
     * @return 始终返回null，不进行认证重试
     * @throws IOException io异常
     */
    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // Returning null tells OkHttp not to retry, so a 401 response reaches the caller
        // unchanged.
        return null;
    }
}
