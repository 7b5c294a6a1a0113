/*
 * Unchecked exception that carries a status code string alongside its message; the subclasses mark
 * what kind of failure it is.
 */
package com.meltavan.hbhx.basics.retrofit2.exception;

/**
 * 服务器请求异常
 */

public class ApiException extends RuntimeException {
    private String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

}
