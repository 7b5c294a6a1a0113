/*
 * Mutable request for an authenticator. type and version are fixed at construction, while data,
 * userId and transType are set afterwards. data holds the Base64 TLV request that
 * DeviceAuthenticator decodes and reads the token and challenge from.
 */
package com.zenletra.sdk.auth.message;

/**
 * 交给认证器的报文. type: 2 注册, 3 认证, 4 注销.
 */
public class AuthenticatorMessage {
    private final int type;
    private final int version;
    private String data;
    private String userId;
    private String transType;

    public AuthenticatorMessage(int type, int version) {
        this.type = type;
        this.version = version;
    }

    public int getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }
}
