package com.valmeza.ifaa.bean;

/**
 * 结果: code "0" 表示成功, 此时 msg 为要发给服务端的报文; 其他 code 时 msg 为错误说明.
 */
public class IFAAResult {
    private String code;
    private String msg;

    public IFAAResult() {
    }

    public IFAAResult(String code, String msg) {
        init(code, msg);
    }

    public void init(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
