/*
 * Reads a whole response body as UTF-8 text and parses it with fastjson into the Type passed in by
 * the factory. A read failure surfaces as IOException, while a parse failure is printed and gives
 * null, which Retrofit then returns as the body.
 */
package com.meltavan.hbhx.basics.easydownload.config;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Converter;

/**
 * Description：转换 Response -> fastjson 返回对象
 */

public class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody,T> {
    private final Type type;

    @Override
    public T convert(ResponseBody responseBody) throws IOException{
        return parseBody(responseBody);
    }

    public FastJsonResponseBodyConverter(Type type){
        this.type=type;
    }

    public T parseBody(ResponseBody body) throws IOException{
        T result=null;
        BufferedSource bufferedSource=Okio.buffer(body.source());
        String st = bufferedSource.readUtf8();
        // The source is closed once the text is in memory, which also releases the underlying
        // response.
        bufferedSource.close();
        try{
            result= JSON.parseObject(st,type);
        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
