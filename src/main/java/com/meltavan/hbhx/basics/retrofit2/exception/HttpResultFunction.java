/*
 * Adapts ConsumerError to RxJava: as a Function from Throwable to Observable, it replaces any
 * error with one that fails with the mapped ApiFailedException.
 */
package com.meltavan.hbhx.basics.retrofit2.exception;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 异常映射处理
 * @param <T>泛型
 */

public class HttpResultFunction<T> implements Function<Throwable, Observable<T>> {
    @Override
    public Observable<T> apply(@NonNull Throwable throwable) throws Exception {
        return Observable.error(ConsumerError.fromThrowable(throwable));
    }
}
