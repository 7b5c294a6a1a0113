/*
 * Carries one request as plain fields, set one by one and turned into text by JsonUtils. There are
 * no getters, so toJson and toJsonAes are the only way the values are read out.
 */
package com.valmeza.ifaa.bean;

import com.valmeza.ifaa.utils.JsonUtils;

/**
 * 发给 IFAA 服务端的请求报文.
 */
public class IFAARequest {
    private String ver;
    private String action;
    private String transId;
    private String transPayload;
    private String transType;
    private String userId;
    private String packageId;
    private String platform;
    /**
     * A primitive int, so an unset authType is 0, while unset String fields stay null.
     */
    private int authType;
    private String ifaaVer;
    private String deviceId;
    private String ifaaMsg;
    private String token;
    /**
     * Held as text, not as a SyncRequest object.
     */
    private String syncRequest;

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setTransPayload(String transPayload) {
        this.transPayload = transPayload;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setIfaaVer(String ifaaVer) {
        this.ifaaVer = ifaaVer;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIfaaMsg(String ifaaMsg) {
        this.ifaaMsg = ifaaMsg;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSyncRequest(String syncRequest) {
        this.syncRequest = syncRequest;
    }

    public String toJson() {
        return JsonUtils.toJson(this);
    }

    /**
     * 简易 IFAA 与短信方式的报文. The code names no AES key for this envelope, so the JSON goes
     * out as toJson gives it.
     */
    public String toJsonAes() {
        return toJson();
    }
}
