/*
 * Parses the cloud init reply into code, msg and the raw text of data.
 */
package com.valmeza.mno.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云端初始化响应：code（"0000" 成功）、msg、data（含 appId、appSecret）
 */
public class InitResponse {

    private String code;
    private String msg;
    private String data;

    /**
     * 响应为空或不是JSON时返回 null
     */
    public static InitResponse fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            InitResponse r = new InitResponse();
            // A missing code or msg becomes an empty string, not null.
            r.code = o.optString("code");
            r.msg = o.optString("msg");
            // data stays JSON text; for example {"code":"0000","data":{"appId":"x"}} keeps data as
            // {"appId":"x"}, and a missing data key gives null.
            r.data = o.has("data") ? o.get("data").toString() : null;
            return r;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
