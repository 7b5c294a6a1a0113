/*
 * Singleton that, before an auth page starts, calls ReportCache.entryFor with the request id.
 */
package cn.com.chinatelecom.account.sdk.core;

import android.app.Activity;

import cn.com.chinatelecom.account.api.report.ReportCache;

/**
 * 认证页面的准备：在认证开始前打开该请求的上报记录
 */
public class SdkManager {

    /**
     * Created once when the class loads, so getInstance always returns the same object.
     */
    private static final SdkManager instance = new SdkManager();

    public static SdkManager getInstance() {
        return instance;
    }

    /**
     * @param activity  认证页面
     * @param oneKey    是否为一键登录页面
     * @param requestId 本次请求标识
     */
    public void prepare(Activity activity, boolean oneKey, String requestId) {
        ReportCache.entryFor(requestId);
    }
}
