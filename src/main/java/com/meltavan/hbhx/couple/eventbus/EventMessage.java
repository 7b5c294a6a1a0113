/*
 * Generic event carrier: an int code identifies the event and an optional payload of type T
 * travels with it; the one-argument constructor leaves data null until setData is called.
 */
package com.meltavan.hbhx.couple.eventbus;

/**
 * EventBus事件消息：事件码（见 EventCode）加可选的数据
 */
public class EventMessage<T> {

    /** 事件码 */
    private int code;
    /** 事件数据 */
    private T data;

    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
