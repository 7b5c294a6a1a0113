/*
 * Write-only holder: three setters and no getters. cipherSuites keeps the caller's array itself,
 * and syncDevice is false until set.
 */
package com.valmeza.ifaa.bean;

/**
 * 同步请求: 是否同步设备密钥, 密钥交换, 支持的密码套件.
 */
public class SyncRequest {
    private boolean syncDevice;
    private KeyExchange keyExchange;
    private int[] cipherSuites;

    public void setSyncDevice(boolean syncDevice) {
        this.syncDevice = syncDevice;
    }

    public void setKeyExchange(KeyExchange keyExchange) {
        this.keyExchange = keyExchange;
    }

    public void setCipherSuites(int[] cipherSuites) {
        this.cipherSuites = cipherSuites;
    }
}
