/*
 * A server reply built only through fromJson, with getters and no setters. Any exception while
 * parsing yields null instead of a partly filled object.
 */
package com.valmeza.ifaa.bean;

import com.valmeza.ifaa.utils.JsonUtils;

/**
 * IFAA 服务端响应. code "0000" 为成功, 此时 msg 为 Base64 的认证器报文.
 */
public class IFAAResponse {
    private String code;
    private String msg;
    private String action;
    private String token;
    private String syncResponse;
    private String unRegMsg;

    /**
     * 解析失败或内容为空时返回 null.
     */
    public static IFAAResponse fromJson(String json) {
        // Catches every Exception, so malformed JSON gives null. Callers must check for null
        // before reading code.
        try {
            return JsonUtils.fromJson(json, IFAAResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getAction() {
        return action;
    }

    public String getToken() {
        return token;
    }

    public String getSyncResponse() {
        return syncResponse;
    }

    public String getUnRegMsg() {
        return unRegMsg;
    }
}
