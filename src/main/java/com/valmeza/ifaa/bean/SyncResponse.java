/*
 * Getter-only holder: nothing here assigns the four fields, so an instance carries data only when
 * a reflective mapper such as Gson fills them by field name.
 */
package com.valmeza.ifaa.bean;

/**
 * 同步响应: 会话密钥加密的 IFAA 密钥, 硬件密钥, 认证信息 (均为 Base64), 以及服务端的密钥交换.
 */
public class SyncResponse {
    private String encIfaaKey;
    private String encHwkey;
    private String encAuthInfo;
    private KeyExchange keyExchange;

    public String getEncIfaaKey() {
        return encIfaaKey;
    }

    public String getEncHwkey() {
        return encHwkey;
    }

    public String getEncAuthInfo() {
        return encAuthInfo;
    }

    public KeyExchange getKeyExchange() {
        return keyExchange;
    }
}
