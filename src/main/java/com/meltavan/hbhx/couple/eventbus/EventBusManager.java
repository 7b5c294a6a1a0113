package com.meltavan.hbhx.couple.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus事件总线管理类
 */
public class EventBusManager {

    /**
     * Only static helpers; the private constructor blocks instantiation.
     */
    private EventBusManager(){}

    /**
     * 注册EventBus
     * @param subscriber 要注册的四大组件
     */
    public static void register(Object subscriber) {
        EventBus eventBus = EventBus.a();
        if (!eventBus.b(subscriber)) {
            eventBus.a(subscriber);
        }
    }

    /**
     * 解绑EventBus
     * @param subscriber 要解绑的四大组件
     */
    public static void unregister(Object subscriber) {
        EventBus eventBus = EventBus.a();
        if (eventBus.b(subscriber)){
            eventBus.c(subscriber);
        }
    }

    /**
     * 发送普通事件
     * @param event 实体对象
     */
    public static void post(Object event) {
        EventBus.a().d(event);
    }

    /**
     * 发送粘性事件
     * @param event
     */
    public static void postSticky(Object event){
        EventBus.a().f(event);
    }

    /**
     * 移除指定的粘性事件
     * @param eventType
     * @param <T>
     */
    public static <T> void removeStickyEvent(Class<T> eventType){
        Object stickyEvent = EventBus.a().a(eventType);
        // A null lookup means there is nothing to remove, so the removal call is skipped.
        if(null != stickyEvent){
            EventBus.a().g(stickyEvent);
        }
    }

    /**
     * 移除所有粘性事件
     */
    public static void removeAllStickyEvents() {
        EventBus.a().d();
    }

    /**
     * 解除订阅者的接受事件
     * @param event
     */
    public static void cancelEventDelivery(Object event) {
        EventBus.a().e(event);
    }
}
