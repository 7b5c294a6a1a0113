package com.meltavan.hbhx.basics.util;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * 设备信息
 */
public class DeviceUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Android版本号，如 "10"
     */
    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 是否鸿蒙系统：com.huawei.system.BuildEx.getOsBrand() 为 "harmony"
     */
    public static boolean isHwOsEnabled() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = buildEx.getMethod("getOsBrand");
            return "harmony".equals(getOsBrand.invoke(buildEx));
        } catch (Exception e) {
            return false;
        }
    }
}
