/*
 * Generic response envelope holding a message, a code and a typed data payload.
 */
package com.meltavan.hbhx.couple.api.base;

public class ItsmeContent<T> {
    public String message;
    public String code;
    public T data;
}
