/*
 * Parses a JSON envelope whose data is an array into T with Gson and reports the result through
 * onSuccess or onFailure. The target type comes from the constructor. When none is given, it is
 * read on the first response from the generic superclass of the anonymous subclass.
 */
package com.meltavan.hbhx.basics.retrofit2;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：列表结果回调
 */
public abstract class RxListListener<T> extends RxGenericsCallback<T> {
    private Type type;

    @Override
    public void onNext(String t) {
        parseJson((String) t);
    }

    public RxListListener() {
    }

    public RxListListener(Type type) {
        this.type = type;
    }

    public void parseJson(String t) {
        try {
            if (type == null) {
                // Requires a direct subclass with a concrete type argument. T is what Gson builds
                // from the array, so it is normally a list type such as List<Item>.
                Type superclass = getClass().getGenericSuperclass();
                Type resultType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
                type = resultType;
            }
            parseData(t, null);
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
        // Only an exact match with the configured default code counts as success. Missing or
        // non-array data is parsed as "[]", an empty list.
        if (code.equals(HttpConfigManager.getInstance().getDefaultCode())) {
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray == null) {
                json = "[]";
            } else {
                json = jsonArray.toString();
            }
            data = new Gson().fromJson(json, type);
            onSuccess(code, msg, data);
        } else {
            onFailure(code, msg);
            onComplete();
        }
    }
}
