/*
 * Base for response bodies; NetWorkRequest overwrites requestCode, code and message after parsing.
 */
package com.meltavan.hbhx.basics.easydownload.retrofit;

public class BaseResponseEntity {
    public int requestCode;
    public int code;
    public String message;
}
