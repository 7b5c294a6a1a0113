/*
 * Gives each suite a fixed integer code through getValue: RSA is 1 and ECDSA is 2.
 */
package com.valmeza.ifaa.constants;

/**
 * 同步请求中可选的密码套件: 签名算法 + AES256 + SHA256.
 */
public enum EtasCipherSuite {
    RSA_AES256_SHA256(1),
    ECDSA_AES256_SHA256(2);

    private final int value;

    EtasCipherSuite(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
