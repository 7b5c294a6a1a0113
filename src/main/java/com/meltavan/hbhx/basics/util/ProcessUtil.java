/*
 * Finds the name of the calling process by matching its pid against the system's running app
 * processes.
 */
package com.meltavan.hbhx.basics.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * 进程工具
 */
public class ProcessUtil {

    /**
     * 当前进程名，找不到时为null
     */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = Process.myPid();
        // Either a missing service or a null process list falls through to null.
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                // The first entry whose pid equals ours wins.
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
