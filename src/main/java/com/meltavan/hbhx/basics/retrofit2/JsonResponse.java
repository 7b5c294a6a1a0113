package com.meltavan.hbhx.basics.retrofit2;

/**
 * 自定义Server自定义返回格式
 */
public class JsonResponse<T> {

    /**
     * 返回状态
     */
    public String status;
    /**
     * 返回码
     */
    public String code;
    /**
     * 返回消息
     */
    public String message;
    /**
     * 返回的数据，用泛型化
     */
    public T data;
}
