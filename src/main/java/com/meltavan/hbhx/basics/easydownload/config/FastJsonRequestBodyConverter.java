/*
 * Serializes a request object to JSON bytes with fastjson and wraps them in a body typed
 * application/octet-stream rather than as JSON.
 */
package com.meltavan.hbhx.basics.easydownload.config;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * Description：获取请求 requestBody
 */

public class FastJsonRequestBodyConverter<T> implements Converter<T,RequestBody> {
    private static final MediaType MEDIA_TYPE=MediaType.parse("application/octet-stream");
    @Override
    public RequestBody convert(Object value) throws IOException{
        return toRequestBody((T)value);
    }

    public RequestBody toRequestBody(T value) throws IOException {
        return RequestBody.create(MEDIA_TYPE, JSON.toJSONBytes(value));
    }
}
