/*
 * Supplies Retrofit with fastjson converters for every body type: responses are parsed into the
 * declared Java type and request objects are serialized to bytes. Neither method returns null, so
 * Retrofit uses this factory for every body and does not consult converter factories registered
 * after it.
 */
package com.meltavan.hbhx.basics.easydownload.config;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Description：fastjson的Converter.Factory
 */

public class FastJsonConverterFactory extends Converter.Factory{
    public static FastJsonConverterFactory create(){
        return new FastJsonConverterFactory();
    }

    /**
     * 拦截databody：将databody解析成对象，其中对象的类型是借助Type的参数
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit){
        return new FastJsonResponseBodyConverter<>(type);
    }

    /**
     * 1、转换对象为字节；
     * 2、创建requestBody:创建含有mediaType的request
     */

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit){
        return new FastJsonRequestBodyConverter<>();
    }

}
