package com.meltavan.hbhx.basics.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程Handler，弱引用持有回调方（通常是Activity），回调方被回收后消息被丢弃
 */
public class HandlerUtil extends Handler {

    private final WeakReference<Callback> callbackRef;

    public HandlerUtil(Callback callback) {
        super(Looper.getMainLooper());
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback callback = callbackRef.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

    public interface Callback {
        void handleMessage(Message msg);
    }
}
