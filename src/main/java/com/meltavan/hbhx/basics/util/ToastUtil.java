/*
 * Shows short toasts on the application context, taking either text or an Integer string resource
 * id. Other message types and empty text show nothing. The static fields record the last toast
 * across all callers, so a new message always shows at once, while a repeat is suppressed until
 * minIntervalMillis has passed.
 */
package com.meltavan.hbhx.basics.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司工具类
 *
 */

public final class ToastUtil {

    private static long minIntervalMillis = 2200;
    private static long lastShowTime = 0;
    private static String lastMessage;

    public static void show2(Context context, Object message) {

        if (null == context) {
            return;
        }
        context = context.getApplicationContext();
        String str = "";
        if (message instanceof String) {
            str = String.valueOf(message);
        } else if (message instanceof Integer) {
            str = context.getResources().getString((int) message);
        }

        if (StringUtils.isEmpty(str)) {
            return;
        }

        //过滤重复Toast
        final long tick = System.currentTimeMillis();
        if (!str.equals(lastMessage)) {
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
            lastShowTime = tick;
            lastMessage = str;
            return;
        }

        // For example, repeating the same text 2,000 ms after it was shown is dropped, while a
        // repeat after 2,300 ms shows and restarts the window.
        if (tick - lastShowTime > minIntervalMillis) {
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
            lastShowTime = tick;
            lastMessage = str;
        }

    }

}
