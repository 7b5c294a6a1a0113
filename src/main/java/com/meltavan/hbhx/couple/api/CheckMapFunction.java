/*
 * Turns raw JSON response strings into the string passed on down an RxJava chain. When the body's
 * code field is 1004 and the static enabled flag is set, it calls UserManager's navigateLogin and
 * returns the JSON with message set to empty. Any other input, including text that is not JSON,
 * passes through unchanged.
 */
package com.meltavan.hbhx.couple.api;

import android.content.Context;

import com.meltavan.hbhx.couple.util.UserManager;

import io.reactivex.functions.Function;

import org.json.JSONObject;

public class CheckMapFunction implements Function<String, String> {
    private Context context;
    /**
     * Static, so one value is shared by every instance; setting it false lets code 1004 responses
     * pass through untouched.
     */
    public static boolean enabled = true;

    public CheckMapFunction(Context context) {
        this.context = context;
    }

    @Override
    public String apply(String s) throws Exception {
        try {
            JSONObject obj = new JSONObject(s);
            String code = obj.optString("code");
            if ("1004".equals(code)) {
                if (enabled) {
                    UserManager.getInstance().navigateLogin();
                    obj.put("message", "");
                    return obj.toString();
                }
            }
        } catch (Exception e) {
            return s;
        }

        return s;
    }
}
