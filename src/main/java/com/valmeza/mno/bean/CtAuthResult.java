/*
 * Parses the reply of the telecom authentication SDK into four fields and writes them back out as
 * JSON.
 */
package com.valmeza.mno.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电信认证SDK返回的结果：result、msg、data、ifaaMsg
 */
public class CtAuthResult {

    private int result;
    private String msg;
    private String data;
    private String ifaaMsg;

    /**
     * 结果不是JSON或缺少result时，result 为 -1
     */
    public static CtAuthResult fromJson(String json) {
        CtAuthResult r = new CtAuthResult();
        // Preset so that a null or unparsable input still returns an object, with result -1 and
        // the other fields null.
        r.result = -1;
        try {
            JSONObject o = new JSONObject(json);
            r.result = o.optInt("result", -1);
            // optString with a null fallback keeps a missing key null rather than an empty string.
            r.msg = o.optString("msg", null);
            // An object or array value is kept as its JSON text; for example {"data":{"a":1}}
            // gives data {"a":1}.
            r.data = o.has("data") ? o.get("data").toString() : null;
            r.ifaaMsg = o.optString("ifaaMsg", null);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return r;
    }

    public int getResult() {
        return result;
    }

    public String getData() {
        return data;
    }

    public String getIfaaMsg() {
        return ifaaMsg;
    }

    public String toJson() {
        JSONObject o = new JSONObject();
        try {
            // result is always written, and put drops any string field that is null.
            o.put("result", result);
            o.put("msg", msg);
            o.put("data", data);
            o.put("ifaaMsg", ifaaMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o.toString();
    }
}
