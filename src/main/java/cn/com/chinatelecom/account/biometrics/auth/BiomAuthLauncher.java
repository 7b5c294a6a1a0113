/*
 * Starts the biometric login page and holds the page configuration that both the page and the IFAA
 * authenticator read. setConfig must run before launch for the page to stay open, because the
 * activity finishes itself when no config is stored. getConfig and setConfig share the class lock.
 */
package cn.com.chinatelecom.account.biometrics.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.chinatelecom.account.biometrics.ui.BiomAuthActivity;
import cn.com.chinatelecom.account.sdk.AuthPageConfig;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class BiomAuthLauncher {
    private static AuthPageConfig config;

    public static synchronized AuthPageConfig getConfig() {
        return config;
    }

    public static void launch(Context ctx, int authType) {
        try {
            // 创建用于启动认证界面的Intent
            Intent intent = new Intent();
            intent.setClassName(ctx.getPackageName(), BiomAuthActivity.class.getName());
            intent.putExtra("authType", authType);
            // A context that is not an Activity has no task to start into, so Android requires
            // FLAG_ACTIVITY_NEW_TASK here.
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);

            // 配置启动动画效果（仅对Activity有效）
            if (config != null && config.isActivityAnimEnabled() && ctx instanceof Activity) {
                // The transition override must follow startActivity, because it applies to the
                // transition just requested.
                Activity act = (Activity) ctx;
                act.overridePendingTransition(config.getActivityEnterAnim(), config.getActivityExitAnim());
            }
        } catch (Throwable t) {
            // Failures are only printed; the caller gets no signal that the page did not open.
            ThrowableExtension.printStackTrace(t);
        }
    }

    public static synchronized void setConfig(AuthPageConfig cfg) {
        config = cfg;
    }

    public static void finishCurrentActivity() {
        BiomAuthActivity activity = BiomAuthActivity.getInstance();
        if (activity != null) {
            activity.finishActivity();
        }
    }

}
