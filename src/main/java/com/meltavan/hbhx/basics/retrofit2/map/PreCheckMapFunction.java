/*
 * Parses a response body with Gson to read its code, then returns the body unchanged.
 */
package com.meltavan.hbhx.basics.retrofit2.map;

import com.meltavan.hbhx.basics.retrofit2.JsonResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Function;

/**
 * 预先检查响应状态码，响应内容原样返回
 */

public class PreCheckMapFunction implements Function<String, String> {

    @Override
    public String apply(String body) throws Exception {
        Gson gson = new Gson();
        JsonResponse response = gson.fromJson(body, JsonResponse.class);
        if ("9999".equals(response.code)) {
            // The first parse uses the raw JsonResponse type, so the body is parsed again through
            // a TypeToken to read data as an Integer. Unboxing it into an int throws if data is
            // null.
            JsonResponse<Integer> tokenBean = gson.fromJson(body, new TypeToken<JsonResponse<Integer>>() {}.getType());
            int state = tokenBean.data;
            if (state == 402) {

            }
        }
        // The original string is returned rather than a re-serialized object, so later parsing
        // sees the exact response text.
        return body;
    }

}
