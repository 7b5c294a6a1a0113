/*
 * Gson serializes both fields by name, so the keys are ifaaMsg and requestId, and it leaves out
 * fields that are null.
 */
package com.valmeza.sms.bean;

import com.valmeza.ifaa.utils.JsonUtils;

/**
 * 短信 + IFAA 认证请求: IFAA 报文和短信请求号.
 */
public class SmsIfaaAuthRequest {
    private String ifaaMsg;
    private String requestId;

    public void setIfaaMsg(String ifaaMsg) {
        this.ifaaMsg = ifaaMsg;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String toJson() {
        return JsonUtils.toJson(this);
    }
}
