/*
 * Supplies the finished-state constant and a short label for the active network, for use in
 * reports.
 */
package cn.com.chinatelecom.account.api.report;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 上报用的状态常量和网络类型
 */
public class ReportUtils {

    /**
     * 请求已结束
     */
    public static final int STATE_FINISHED = 1;

    /**
     * 当前网络类型：WIFI、MOBILE、NONE，或其他网络的类型名
     */
    public static String getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager, no active network, or a network that is not yet connected
        // all report "NONE".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            default:
                // Any other transport is labelled with the platform's own type name for it.
                return info.getTypeName();
        }
    }
}
