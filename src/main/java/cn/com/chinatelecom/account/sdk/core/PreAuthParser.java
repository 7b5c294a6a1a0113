/*
 * Turns a raw server response into a PreAuthInfo and returns one even for bad input. A well-formed
 * reply yields its result code, the four data values and a rebuilt result JSON. A reply that
 * cannot be parsed yields code 80102.
 */
package cn.com.chinatelecom.account.sdk.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析预认证/认证响应：{"result": 结果码, "msg": 说明, "data": {accessToken, operatorType, authData, authKey, ...}}
 */
public class PreAuthParser {

    /**
     * 响应不是JSON时的结果码
     */
    public static final int CODE_BAD_RESPONSE = 80102;

    public static PreAuthInfo parse(String response) {
        PreAuthInfo info = new PreAuthInfo();
        info.response = response;
        try {
            JSONObject json = new JSONObject(response);
            // A missing or non-numeric "result" falls back to 80102, so {"msg":"x"} parses but
            // still reports the bad-response code.
            info.resultCode = json.optInt("result", CODE_BAD_RESPONSE);
            JSONObject data = json.optJSONObject("data");
            JSONObject result = new JSONObject();
            result.put("result", info.resultCode);
            result.put("msg", json.optString("msg"));
            if (data != null) {
                info.accessToken = optString(data, "accessToken");
                info.operatorType = optString(data, "operatorType");
                info.authData = optString(data, "authData");
                info.authKey = optString(data, "authKey");
                result.put("data", data);
            }
            info.resultJson = result.toString();
        } catch (JSONException | NullPointerException e) {
            info.resultCode = CODE_BAD_RESPONSE;
            info.resultJson = "{\"result\":" + CODE_BAD_RESPONSE + ",\"msg\":\"bad response\"}";
        }
        return info;
    }

    private static String optString(JSONObject json, String key) {
        // isNull is true both for a missing key and for a JSON null. Without it, {"authKey":null}
        // would give the text "null" instead of Java null.
        return json.isNull(key) ? null : json.optString(key, null);
    }
}
