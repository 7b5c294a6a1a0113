package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the X5 core behind QbSdk.initX5Environment: on a phone the SDK loads or downloads
 * the X5 browser core in the background, which can't be had on the JVM (its download thread
 * holds the SDK's settings lock and stalls the next start in the same process). Here the core is
 * never there: the callback hears, on the main thread, that the X5 view is not available, and
 * WebViews fall back to the system one, as on a phone without the core.
 */
@Implements(QbSdk.class)
public class ShadowQbSdk {

    @Implementation
    protected static void initX5Environment(Context context, final QbSdk.PreInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }
}
