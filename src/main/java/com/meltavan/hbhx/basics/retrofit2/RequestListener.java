/*
 * Alias of RxResultListener that adds no behaviour of its own.
 */
package com.meltavan.hbhx.basics.retrofit2;

public abstract class RequestListener<T> extends RxResultListener<T> {
}
