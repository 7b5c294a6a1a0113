/*
 * Single static lookup of the framework's IFAAManager; any failure is logged and turned into null.
 */
package com.zenletra.sdk.authenticatorservice.common.manager;

import android.content.Context;

import com.zenletra.sdk.auth.AuthenticatorLOG;

import org.ifaa.android.manager.IFAAManager;
import org.ifaa.android.manager.IFAAManagerFactory;

/**
 * 取设备的 IFAA 框架服务; 设备没有 IFAA 框架时返回 null.
 */
public class IFAAFwFactory {

    public static IFAAManager getIFAAManager(Context context) {
        try {
            return IFAAManagerFactory.getIFAAManager(context);
        } catch (Throwable e) {
            AuthenticatorLOG.error("IFAA framework not available: " + e);
            return null;
        }
    }
}
