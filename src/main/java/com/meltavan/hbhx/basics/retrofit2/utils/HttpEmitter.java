/*
 * Subscribes an HTTP response Observable<String> along one of four paths, chosen by the
 * fullyEmitter flag and by whether an observer is given. With fullyEmitter true, which the
 * two-argument overload passes, the stream subscribes and disposes on the IO scheduler and
 * delivers on the Android main thread. Its errors are then handed to HttpResultFunction through
 * onErrorResumeNext. With fullyEmitter false, only that error step is added when an observer
 * exists, and without one the call blocks. ERROR_CONSUMER and SCHEDULER_TRANSFORMER are static
 * instances shared by every call.
 */
package com.meltavan.hbhx.basics.retrofit2.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meltavan.hbhx.basics.retrofit2.exception.HttpResultFunction;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * HTTP 订阅发送者
 */
public final class HttpEmitter {

    /**
     * Installed below as the RxJava error handler when no observer is given. It passes every
     * throwable to ThrowableExtension.printStackTrace instead of rethrowing it.
     */
    private static final Consumer<Throwable> ERROR_CONSUMER = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable t) throws Exception {
            ThrowableExtension.printStackTrace(t);
        }
    };

    /**
     * Both subscription and disposal run on Schedulers.io(), so the request never starts on the
     * caller's thread, while observeOn lets observer callbacks touch views.
     */
    private static final ObservableTransformer<String, String> SCHEDULER_TRANSFORMER = new ObservableTransformer<String, String>() {
        @Override
        public ObservableSource<String> apply(Observable<String> observable) {
            return observable
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    public static void subscribe(@NonNull Observable<String> observable, @Nullable Observer<String> observer) {
        subscribe(observable, observer, true);
    }

    public static void subscribe(@NonNull Observable<String> observable, @Nullable Observer<String> observer, boolean fullyEmitter) {
        if (fullyEmitter) {
            // onErrorResumeNext sits after observeOn, so HttpResultFunction receives errors on the
            // main thread.
            Observable<String> observableResult = observable
                    .compose(SCHEDULER_TRANSFORMER)
                    .onErrorResumeNext(new HttpResultFunction());

            if (null != observer) {
                observableResult.subscribe(observer);
            } else {
                // install a fallback handler so that unhandled errors do not crash
                if (RxJavaPlugins.getErrorHandler() == null) {
                    RxJavaPlugins.setErrorHandler(ERROR_CONSUMER);
                }
                // subscribe() with no onError sends errors to RxJavaPlugins.onError, which reaches
                // the handler above.
                observableResult.subscribe();
            }
        } else {
            if (null != observer) {
                // No schedulers are applied on this path, so the work runs wherever the source's
                // own schedulers put it.
                observable = observable.onErrorResumeNext(new HttpResultFunction());
                observable.subscribe(observer);
            } else {
                // The calling thread waits until the source completes or fails, and errors are not
                // passed through HttpResultFunction here.
                try {
                    // Any Exception thrown here goes to ThrowableExtension.printStackTrace and never reaches the
                    // caller.
                    observable.blockingSubscribe();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }

}
