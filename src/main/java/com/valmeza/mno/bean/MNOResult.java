/*
 * Pairs a code and a message set by the constructor; it declares no accessors.
 */
package com.valmeza.mno.bean;

/**
 * 运营商认证结果：code "0" 成功，"1" 失败，"2" 服务端尚未开通；msg 为说明或认证请求报文
 */
public class MNOResult {

    private String code;
    private String msg;

    public MNOResult(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
