/*
 * Builds the result JSON returned to callers, with fixed codes and messages for the cancel and
 * switch-login outcomes.
 */
package cn.com.chinatelecom.account.api.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成返回给调用方的结果JSON：{"result": 结果码, "msg": 说明}
 */
public class ResultFactory {

    /**
     * 用户取消认证
     */
    public static final int CODE_CANCEL = 80200;
    /**
     * 用户选择切换其他登录方式
     */
    public static final int CODE_SWITCH_LOGIN = 80201;

    public static String create(int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", code);
            // A null msg is dropped by put, which leaves only {"result":code}.
            json.put("msg", msg);
        } catch (JSONException e) {
            // put only fails on non-finite numbers
        }
        return json.toString();
    }

    public static String cancelResult() {
        // Uses code 80200. switchLoginResult follows the same pattern with code 80201.
        return create(CODE_CANCEL, "用户取消认证");
    }

    public static String switchLoginResult() {
        return create(CODE_SWITCH_LOGIN, "切换其他登录方式");
    }
}
