/*
 * Calls LogUploader once per process, the first time init runs with ApiManager.context set.
 */
package cn.com.chinatelecom.account.api.util;

import java.util.Collections;

import cn.com.chinatelecom.account.api.ApiManager;
import cn.com.chinatelecom.account.log.LogUploader;

/**
 * SDK 初始化收尾：每个进程一次，补传上次运行缓存的日志
 */
public class SdkInitializer {

    private static boolean done = false;

    public static synchronized void init() {
        // While the context is null, done stays false, so a later call can retry.
        if (done || ApiManager.context == null) {
            return;
        }
        done = true;
        LogUploader.upload(ApiManager.context, Collections.<String>emptyList());
    }
}
