/*
 * Shows a centered custom toast with an icon and a message, suppressing quick repeats. The same
 * message is shown again only after more than intervalMillis since it last appeared, while a
 * different message is shown at once. The last message and its time are static, so this throttle
 * is shared by every caller in the process.
 */
package com.meltavan.isme.widget.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.isme.R;

/**
 * Toast包装类：在一定条件下不重复弹出Toast
 */

public class ItsmeToast {

    /**
     * The length of the repeat window.
     */
    private static long intervalMillis = 2200;
    /**
     * Updated only when a toast is actually shown, so suppressed calls do not extend the window.
     */
    private static long lastShownTime = 0;  //ms
    private static String lastMessage = null;   //如果有重复弹出的提示信息


    public static void show(Context context, int icon, Object msg){
        if (context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        String message = "";
        // An Integer is treated as a string resource id; null or any other type leaves the message
        // empty, and nothing is shown.
        if (msg instanceof String) {
            message = String.valueOf(msg);
        } else if (msg instanceof Integer) {
            message = applicationContext.getResources().getString((Integer) msg);
        }

        if (!StringUtils.isEmpty(message)) {
            long currentTime = System.currentTimeMillis();
            if (message.equals(lastMessage)) {
                // Example: "A" at 0 ms is shown, "A" at 2000 ms is suppressed, and "A" at 2300 ms
                // is shown because 2300 exceeds 2200; "A", "B", "A" in a row are all shown because
                // each differs from the one before.
                if (currentTime - lastShownTime > intervalMillis) {
                    showToast(applicationContext, icon, message);
                    lastShownTime = currentTime;
                    lastMessage = message;
                }
            } else {
                showToast(applicationContext, icon, message);
                lastShownTime = currentTime;
                lastMessage = message;
            }
        }
    }

    public static void showWarning(Context context, Object msg){
        show(context, R.drawable.ic_toast_warning, msg);
    }


    private static void showToast(Context context, int icon, String message) {
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(new ItsmeToastView(context, icon, message));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }


}
