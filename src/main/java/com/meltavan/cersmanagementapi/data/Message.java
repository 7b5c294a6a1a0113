/*
 * Maps numeric error codes to messages and wraps a message in the Result/Results JSON shape that
 * listeners receive when a request cannot be made or fails.
 */
package com.meltavan.cersmanagementapi.data;

import com.meltavan.cersmanagementapi.model.Result;
import com.meltavan.cersmanagementapi.model.Results;
import com.meltavan.cersmanagementapi.util.GsonUtil;

/**
 * 常用信息常量配置
 *
 */
public class Message {

    public static final int ERR_SERVER_NO_RESPONSE = 0;     // 服务器无响应
    public static final int ERR_EXCEPTION = 1;              // 程序异常
    public static final int ERR_PROPERTIES_READ = 2;        // properties文件读取错误
    public static final int ERR_EMPTY_URL = 3;              // 访问地址为空
    public static final int ERR_EMPTY_PARAM = 4;            // 参数为空
    public static final int ERR_RESERVED_5 = 5;
    public static final int ERR_NETWORK_UNAVAILABLE = 6;    // 网络无法连接

    /**
     * Indexed directly by code, so valid keys are 0 to 255; slots not filled below stay null.
     */
    private static String[] MESSAGES = new String[256];

    static {
        MESSAGES[0] = "服务器无响应";
        MESSAGES[1] = "程序异常";
        MESSAGES[2] = "读取properties文件出错";
        MESSAGES[3] = "url为空，请检查properties文件";
        MESSAGES[4] = "参数为空";
        MESSAGES[5] = "nET";
        MESSAGES[6] = "网络无法连接";
    }

    /**
     * A key whose slot is null, for example 7, falls back to the ERR_EXCEPTION message. A key
     * outside 0..255 throws ArrayIndexOutOfBoundsException.
     */
    private static String lookupMessage(int key) {
        if(MESSAGES[key] == null) return MESSAGES[1];   // 错误代码不存在
        return MESSAGES[key];
    }

    public static String toResultJson(int key) {
        // Results(String) fixes code at 0, so toResultJson(4) gives
        // {"results":{"code":0,"message":"参数为空"}}. Gson leaves out the null data and detail
        // fields.
        Results result = new Results(lookupMessage(key));
        return GsonUtil.toJson(new Result(result));
    }
}
