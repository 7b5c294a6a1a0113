/*
 * Opens the system app-details settings screen for the calling app through a short fluent chain.
 * with stores the context, setting passes it to a Setting, and start builds and fires the intent.
 */
package com.meltavan.hbhx.basics.util.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开系统设置页：AndSystem.with(context).setting().start(requestCode)
 */
public class AndSystem {

    private final Context context;

    private AndSystem(Context context) {
        this.context = context;
    }

    public static AndSystem with(Context context) {
        return new AndSystem(context);
    }

    /**
     * 本应用的详情设置页（权限在此开关）
     */
    public Setting setting() {
        return new Setting(context);
    }

    public static class Setting {

        private final Context context;

        Setting(Context context) {
            this.context = context;
        }

        /**
         * 从Activity打开时结果回到其onActivityResult(requestCode)；否则在新任务中打开
         */
        public void start(int requestCode) {
            // The "package:" URI carrying this app's package name selects which app's details page
            // opens.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            // Only an Activity can receive a result. Any other context, such as a Service or the
            // application, starts the screen as a new task, and requestCode is ignored.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
