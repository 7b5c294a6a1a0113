/*
 * Error codes for failed certificate operations; each constant carries the prompt text returned by
 * getMessage.
 */
package com.meltavan.hbhx.couple.entity;

/**
 * 错误信息：证书操作失败时回调的提示
 */
public enum CodeEnum {
    CERT_PASSWORD_ERROR("证书密码错误");

    private String message;

    CodeEnum(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
