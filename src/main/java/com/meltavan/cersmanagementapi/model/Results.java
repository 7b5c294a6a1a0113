/*
 * Holds the code, message, data and detail of a result; Gson maps these by field name, as when
 * Message.toResultJson serializes it.
 */
package com.meltavan.cersmanagementapi.model;

/**
 * Results（回显）
 *
 */
public class Results {
    private int code;
    private String message;
    private String data;
    private String detail;

    /**
     * Leaves code at 0 and all three strings null.
     */
    public Results() {
    }

    public Results(String message) {
        // Error results built here always carry code 0, so only the text in message tells them
        // apart.
        this.code = 0;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
