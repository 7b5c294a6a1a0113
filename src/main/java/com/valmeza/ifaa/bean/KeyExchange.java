/*
 * Key-exchange holder. random has a getter and a setter, masterSecret only a setter, and masterIv
 * only a getter.
 */
package com.valmeza.ifaa.bean;

/**
 * 密钥交换: 随机数, RSA 加密后的主密钥 (Base64), 会话 IV (Base64).
 */
public class KeyExchange {
    private IFAARandom random;
    private String masterSecret;
    private String masterIv;

    public IFAARandom getRandom() {
        return random;
    }

    public void setRandom(IFAARandom random) {
        this.random = random;
    }

    public void setMasterSecret(String masterSecret) {
        this.masterSecret = masterSecret;
    }

    public String getMasterIv() {
        return masterIv;
    }
}
