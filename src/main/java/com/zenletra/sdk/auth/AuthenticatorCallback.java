package com.zenletra.sdk.auth;

import com.zenletra.sdk.auth.message.AuthenticatorResponse;

/**
 * 认证器回调: 过程状态 (1 等待输入, 2 输入中, 103 不匹配, 100 成功, 113 超时) 和最终结果.
 */
public interface AuthenticatorCallback {

    void onStatus(int status);

    void onResult(AuthenticatorResponse response);
}
