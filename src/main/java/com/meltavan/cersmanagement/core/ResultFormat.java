package com.meltavan.cersmanagement.core;

import com.google.gson.annotations.SerializedName;

/**
 * Result of a MeltavanCerCore call: the SDK's return code and its message, read from the native
 * JSON {"retCode":..,"Msg":..}.
 */
public class ResultFormat {
    private int retCode;
    @SerializedName("Msg")
    private String msg;

    public ResultFormat(int retCode, String msg) {
        this.retCode = retCode;
        this.msg = msg;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getMsg() {
        return msg;
    }
}
