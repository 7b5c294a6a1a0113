/*
 * Base RxJava Observer for string responses. It holds the parsed code, message, raw data JSON and
 * typed data for subclasses, which report them through onSuccess or onFailure. onSubscribe keeps
 * the Disposable and then calls onStart. cancel disposes that Disposable and calls onCancel only
 * when it was still live.
 */
package com.meltavan.hbhx.basics.retrofit2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 回调接口
 */
public abstract class RxGenericsCallback<T> implements Observer<String> {
    private Disposable disposable;
    protected T data = null;
    protected String code = "";
    protected String msg = "";
    protected String json = "";


    @Override
    public void onSubscribe(Disposable disposable) {
        // Disposes any earlier subscription still held, so reusing one callback for a new request
        // stops the old one.
        dispose(this.disposable);
        this.disposable = disposable;
        onStart();
    }


    public void onStart() {
    }

    @Override
    public void onComplete() {
    }

    /**
     * 请求异常时候回调
     *
     * @param code 返回错误码
     * @param msg  返回错误信息
     */
    public abstract void onFailure(String code, String msg);

    /**
     * 请求成功时候回调
     *
     * @param code 返回 code
     * @param msg  返回msg
     * @param data 回调的 T data
     */
    public abstract void onSuccess(String code, String msg, T data);

    /**
     * 取消时候回调
     */
    public void onCancel() {
    }

    /**
     * 取消这个Subscription
     */
    public void cancel() {
        if (dispose(disposable)) {
            onCancel();
        }
    }

    /**
     * Returns whether it actually disposed something, so repeated cancel calls fire onCancel at
     * most once.
     */
    private static boolean dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            return true;
        }
        return false;
    }
}
