/*
 * Plain holder of three byte arrays. They are stored and returned as given, so a caller that later
 * changes an array it passed in changes the key held here.
 */
package com.valmeza.ifaa.bean;

/**
 * 会话密钥: AES 密钥, IV, MAC 密钥.
 */
public class SessionKey {
    private byte[] masterSecret;
    private byte[] masterIv;
    private byte[] macSecret;

    public byte[] getMasterSecret() {
        return masterSecret;
    }

    public void setMasterSecret(byte[] masterSecret) {
        this.masterSecret = masterSecret;
    }

    public byte[] getMasterIv() {
        return masterIv;
    }

    public void setMasterIv(byte[] masterIv) {
        this.masterIv = masterIv;
    }

    public byte[] getMacSecret() {
        return macSecret;
    }

    public void setMacSecret(byte[] macSecret) {
        this.macSecret = macSecret;
    }
}
