/*
 * Parses a JSON envelope with code, msg or message, and data. It converts data into T and calls
 * onSuccess, or calls onFailure and then onComplete when the code does not match. T is read by
 * reflection from the type argument of the direct subclass.
 */
package com.meltavan.hbhx.basics.retrofit2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：解析返回结果并回调
 */
public abstract class RxResultListener<T> extends RxGenericsCallback<T> {
    @Override
    public void onNext(String t) {
        parseJson((String) t);
    }

    public void parseJson(String t) {
        try {
            //t为最终的json数据
            //通过反射获取T的真实类型
            //获取当前new的对象的泛型的父类类型
            ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
            //获取第一个类型参数的真实类型
            Class cls = (Class) type.getActualTypeArguments()[0];
            parseData(t, cls);
        } catch (Exception e) {
            e.printStackTrace();
            onError(e);
        }
    }

    private void parseData(String t, Class cls) throws Exception {
        JSONObject jsonObject = new JSONObject(t);
        code = jsonObject.optString("code");
        if (jsonObject.has("msg")) {
            msg = jsonObject.optString("msg");
        } else if (jsonObject.has("message")) {
            msg = jsonObject.optString("message");
        }
        // A code whose text is "null" also counts as success, alongside the configured default
        // code.
        if ("null".equals(code) || code.equals(HttpConfigManager.getInstance().getDefaultCode())) {
            // When data is missing, json becomes "" and matches neither branch below, so data
            // keeps its current value, which is null on first use.
            json = jsonObject.has("data") ? jsonObject.opt("data").toString() : "";
            // For T = String, the raw data text is passed through unparsed; e.g. data 42 arrives
            // as "42".
            if (cls == String.class) {
                onSuccess(code, msg, (T) json);
                return;
            } else if (!json.isEmpty() && json.charAt(0) == '{') {
                Gson gson = new Gson();
                Class<T> aClass = cls;
                T object = gson.fromJson(json, aClass);
                this.data = object;
            } else if (!json.isEmpty() && json.charAt(0) == '[') {
                json = jsonObject.optJSONArray("data").toString();
                // An array is parsed with Gson into the raw class of T.
                this.data = (T) new Gson().fromJson(json, cls);
            }
            onSuccess(code, msg, this.data);
        } else {
            onFailure(code, msg);
            onComplete();
        }
    }
}
