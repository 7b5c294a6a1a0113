/*
 * Generates random request ids and reads the caller's package name for use as the refer value.
 */
package cn.com.chinatelecom.account.api.report;

import android.content.Context;

import java.util.UUID;

/**
 * 请求标识和调用方信息
 */
public class RequestInfo {

    /**
     * 新的请求标识（32位十六进制）
     */
    public static String newRequestId() {
        // Removing the four hyphens turns the 36-character UUID text into 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 调用方应用的包名
     */
    public static String getRefer(Context context) {
        return context.getPackageName();
    }
}
