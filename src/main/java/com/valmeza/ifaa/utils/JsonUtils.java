/*
 * Converts objects to and from JSON with one shared Gson, which maps fields by name.
 */
package com.valmeza.ifaa.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONException;

/**
 * SDK 报文对象与 JSON 之间的转换.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * 解析失败时抛出 JSONException.
     */
    public static <T> T fromJson(String json, Class<T> clazz) throws JSONException {
        try {
            // Gson parse errors are rewrapped as org.json JSONException, so callers handle one
            // checked type.
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            throw new JSONException(e.getMessage());
        }
    }
}
