/*
 * Turns any Throwable from a request into an ApiFailedException with a string code and a message,
 * and tells whether such an exception came from a transport failure. fromThrowable picks the code
 * by testing the throwable's type; isNetworkError then compares the result against the constants
 * that fromThrowable assigns.
 */
package com.meltavan.hbhx.basics.retrofit2.exception;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

/**
 * 错误信息提供者
 */

public class ConsumerError {
    /**
     * These five codes are assigned by fromThrowable for transport failures, and isNetworkError
     * treats exactly these as network errors.
     */
    public static final String NETWORK_ERROR_CODE = "100";
    public static final String REQUEST_FAILED_CODE = "101";
    public static final String TIMEOUT_CODE = "102";
    public static final String HTTP_ERROR_CODE = "103";
    public static final String SSL_ERROR_CODE = "104";

    public static ApiFailedException fromThrowable(Throwable throwable) {
        String message = "网络异常";
        // This is the fallback for any unmatched throwable. It includes ApiLoginException, which
        // extends ApiException rather than ApiFailedException, so it becomes code "99" with the
        // generic message.
        String errorCode = "99";
        if (throwable instanceof SocketException) {
            errorCode = NETWORK_ERROR_CODE;
            message = "网络异常，请检查网络重试";
        } else if (throwable instanceof UnknownHostException) {
            errorCode = REQUEST_FAILED_CODE;
            message = "请求失败，请检查网络重试";
        } else if (throwable instanceof SocketTimeoutException) {
            errorCode = TIMEOUT_CODE;
            message = "请求超时";
        } else if (throwable instanceof HttpException) {
            errorCode = HTTP_ERROR_CODE;
            message = "访问失败";
        } else if (throwable instanceof SSLHandshakeException) {
            errorCode = SSL_ERROR_CODE;
            message = "SSL连接异常";
        } else if(throwable instanceof ApiFailedException) {
            // An existing ApiFailedException keeps its code and message but is wrapped in a new
            // instance. Mapping twice is therefore stable: code "102" stays "102".
            errorCode = ((ApiFailedException) throwable).getCode();
            message = throwable.getMessage();
        }
        return new ApiFailedException(errorCode, message);
    }

    public static boolean isNetworkError(ApiFailedException apiFailedException) {
        // The constant is on the left so that a null code returns false instead of throwing; the
        // fallback "99" also returns false.
        return NETWORK_ERROR_CODE.equals(apiFailedException.getCode())
                || REQUEST_FAILED_CODE.equals(apiFailedException.getCode())
                || TIMEOUT_CODE.equals(apiFailedException.getCode())
                || HTTP_ERROR_CODE.equals(apiFailedException.getCode())
                || SSL_ERROR_CODE.equals(apiFailedException.getCode());
    }
}
