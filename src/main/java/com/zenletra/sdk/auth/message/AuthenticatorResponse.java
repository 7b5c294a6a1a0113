/*
 * Immutable outcome passed to AuthenticatorCallback.onResult. In DeviceAuthenticator, failures
 * carry null data, and successes carry Base64 TLV data with a null errorMessage.
 */
package com.zenletra.sdk.auth.message;

/**
 * 认证器结果. result: 100 成功, 102 取消, 103 验证失败, 113 超时, 129 锁定, 405 认证器无返回,
 * 406 认证器忙, 407 token 对应的密钥不存在.
 */
public class AuthenticatorResponse {
    private final int result;
    private final String data;
    private final String errorMessage;

    public AuthenticatorResponse(int result, String data, String errorMessage) {
        this.result = result;
        this.data = data;
        this.errorMessage = errorMessage;
    }

    public int getResult() {
        return result;
    }

    public String getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
