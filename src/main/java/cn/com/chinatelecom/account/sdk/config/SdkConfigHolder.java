/*
 * Process-wide singleton holding the current AuthPageConfig. Access is synchronized, so a config
 * set on one thread is seen by readers on other threads.
 */
package cn.com.chinatelecom.account.sdk.config;

import cn.com.chinatelecom.account.sdk.AuthPageConfig;

/**
 * 保存当前的认证页面配置
 */
public class SdkConfigHolder {

    private static final SdkConfigHolder instance = new SdkConfigHolder();

    /**
     * Null until setConfig is called.
     */
    private AuthPageConfig config;

    public static SdkConfigHolder getInstance() {
        return instance;
    }

    public synchronized AuthPageConfig getConfig() {
        return config;
    }

    public synchronized void setConfig(AuthPageConfig config) {
        this.config = config;
    }
}
