/*
 * Maps HTTP status codes and throwables to message strings from the app's resources;
 * NetWorkRequest uses the results as the message passed to onError.
 */
package com.meltavan.hbhx.basics.easydownload.util;

import android.content.Context;

import com.meltavan.hbhx.basics.easydownload.R;

import java.net.SocketTimeoutException;

/**
 * 错误信息
 */
public class NetErrStringUtils {
    public static final int NOT_FOUND = 404;
    public static final int BAD_GATEWAY = 502;
    public static final int SERVER_ERROR = 500;

    /**
     * 根据状态码返回错误信息
     */
    public static String getMessageForCode(Context context, int code) {
        String message = "";
        // Only 404, 502 and 500 have their own strings; every other code, including 0 or a 2xx
        // value, gets errDefault.
        switch (code) {
            case NOT_FOUND:
                message = context.getString(R.string.err404);
                break;
            case BAD_GATEWAY:
                message = context.getString(R.string.err502);
                break;
            case SERVER_ERROR:
                message = context.getString(R.string.err500);
                break;
            default:
                message = context.getString(R.string.errDefault);
                break;
        }
        return message;
    }

    /**
     * 根据异常类型返回错误信息
     */
    public static String getMessageForThrowable(Context context, Throwable exception) {
        String result = "";
        // The timeout check runs first, so a SocketTimeoutException gets errTimeout whatever its
        // message says.
        if (exception instanceof SocketTimeoutException) {
            result = context.getString(R.string.errTimeout);
        } else if(null != exception && null != exception.getMessage() && exception.getMessage().equalsIgnoreCase("canceled")){
            //请求被取消，不提示
        } else {
            // Reached for any other throwable, including null or one with a null message; only a
            // message equal to "canceled", ignoring case, leaves the result empty.
            result = context.getString(R.string.errDefault);
        }
        return result;
    }
}
