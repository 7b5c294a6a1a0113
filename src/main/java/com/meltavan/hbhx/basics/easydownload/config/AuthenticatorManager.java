/*
 * Gives OkHttp an authenticator that answers a challenge by retrying the original request
 * unchanged, with no credentials added. It prints each challenge and stops at the third response
 * in the chain, so a server that keeps challenging does not cause an endless loop.
 */
package com.meltavan.hbhx.basics.easydownload.config;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Description：身份验证管理器
 */

public class AuthenticatorManager implements Authenticator {
    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        System.out.println("Authenticating for response: " + response);
        System.out.println("Challenges: " + response.challenges());
        if (countPriorResponses(response) >= 3) {
            //如果已经尝试三次，则放弃
            return null;
        }
        return response.request().newBuilder().build();
    }

    //根据Response，判断返回次数，如果是3，就不再请求了（防止死循环）
    private int countPriorResponses(Response response) {
        // Counting starts at 1 for the current response, so two prior responses give 3 and
        // authenticate returns null, which lets OkHttp hand the challenge response to the caller.
        int result = 1;
        while ((response = response.priorResponse()) != null) {
            result++;
        }
        return result;
    }
}
