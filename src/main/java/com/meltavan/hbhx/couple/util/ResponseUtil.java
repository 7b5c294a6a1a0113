/*
 * Turns a JSON response string into an object of a caller-given type with Gson.
 */
package com.meltavan.hbhx.couple.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * 接口返回的 JSON 解析
 */
public class ResponseUtil {

    /**
     * 按给出的类型解析；解析不了（如 data 类型不符）时返回 null
     */
    public static <T> T parseResponse(String response, Type type) {
        try {
            // Malformed JSON throws JsonSyntaxException, a kind of JsonParseException, so it also
            // yields null.
            return new Gson().fromJson(response, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
