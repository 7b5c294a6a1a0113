package com.meltavan.hbhx.basics.easydownload.download;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行回调
 */
class MainThreadImpl {
    private static final MainThreadImpl INSTANCE = new MainThreadImpl();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadImpl() {
    }

    static MainThreadImpl getInstance() {
        return INSTANCE;
    }

    void post(Runnable runnable) {
        handler.post(runnable);
    }
}
