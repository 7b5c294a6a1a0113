/*
 * Observer for string responses that leaves onNext and onError to subclasses and only manages the
 * subscription. onSubscribe disposes any previous Disposable, stores the new one and calls
 * onStart. cancel disposes a live Disposable and then calls onCancel.
 */
package com.meltavan.hbhx.basics.retrofit2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 回调接口
 */
public abstract class RxStringListener implements Observer<String> {
    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable disposable) {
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

    private static boolean dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            return true;
        }
        return false;
    }
}
