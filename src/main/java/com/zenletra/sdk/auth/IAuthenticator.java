package com.zenletra.sdk.auth;

import android.content.Context;

import com.zenletra.sdk.auth.message.AuthenticatorMessage;

/**
 * 一种认证方式 (指纹, 人脸...) 的认证器.
 */
public interface IAuthenticator {

    int init(Context context);

    boolean isSupported();

    /**
     * 需要用户验证的报文 (注册, 认证): 结果经回调返回.
     */
    void process(AuthenticatorMessage message, AuthenticatorCallback callback);

    /**
     * 不需要用户验证的报文 (注销): 直接返回响应数据, 不支持时返回 null.
     */
    String process(AuthenticatorMessage message);

    void cancel();

    void cancel(Context context);

    String getDeviceId();

    AuthInfo getAuthInfo();

    /**
     * 0 未注册, 1 已注册但系统中已无录入的生物特征, 2 已注册.
     */
    int checkUserStatus(String token);

    int getEnabled();

    int[] getIDList();

    boolean hasEnrolled();

    void startSystemEnrollManger();
}
