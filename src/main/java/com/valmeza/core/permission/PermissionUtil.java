/*
 * Reports whether this process's pid and uid hold a permission by comparing
 * Context.checkPermission with PERMISSION_GRANTED. It never prompts the user.
 */
package com.valmeza.core.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * 运行时权限检查.
 */
public class PermissionUtil {

    /**
     * 当前进程是否已获得该权限.
     */
    public static boolean checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
