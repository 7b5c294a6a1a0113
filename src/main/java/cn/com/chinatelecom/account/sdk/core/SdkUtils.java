/*
 * Returns the app's display name and fixed agreement titles for three carriers.
 */
package cn.com.chinatelecom.account.sdk.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 应用名称和各运营商的认证服务协议标识
 */
public class SdkUtils {

    /**
     * 应用的显示名称，取不到时为包名
     */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info == null ? null : context.getPackageManager().getApplicationLabel(info);
        // Falls back to the package name when there is no ApplicationInfo or the label is null or
        // empty.
        return label == null || label.length() == 0 ? context.getPackageName() : label.toString();
    }

    public static String getCmAgreement() {
        return "移动认证服务协议";
    }

    public static String getCuAgreement() {
        return "联通认证服务协议";
    }

    public static String getCtAgreement() {
        return "电信认证服务协议";
    }
}
