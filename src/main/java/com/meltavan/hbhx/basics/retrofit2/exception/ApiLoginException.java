/*
 * Subtype of ApiException; the code and message pass straight to the parent.
 */
package com.meltavan.hbhx.basics.retrofit2.exception;

/**
 * 服务器登录过期异常
 */

public class ApiLoginException extends ApiException {

    public ApiLoginException(String code, String message) {
        super(code, message);
    }
}
