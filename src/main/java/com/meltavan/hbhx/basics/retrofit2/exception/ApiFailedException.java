/*
 * Subtype of ApiException for failed requests; ConsumerError.fromThrowable returns one for every
 * error it maps.
 */
package com.meltavan.hbhx.basics.retrofit2.exception;

/**
 * 服务器失败状态码异常
 */

public class ApiFailedException extends ApiException {

    public ApiFailedException(String code, String message) {
        super(code, message);
    }
}
