/*
 * Wraps the process-wide default EventBus, so every caller registers with, posts to and clears the
 * same bus. Subscribers register and unregister through guarded calls, events go out as ordinary
 * or sticky posts, and sticky events can be removed one type at a time or all at once.
 */
package com.meltavan.hbhx.couple.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus事件总线管理类
 */
public class EventBusManager {

    private EventBusManager(){}

    /**
     * 注册EventBus
     * @param subscriber 要注册的四大组件
     */
    public static void register(Object subscriber) {
        EventBus eventBus = EventBus.getDefault();
        // The isRegistered check lets the same subscriber call register twice without EventBus
        // throwing on the second call.
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
    }

    /**
     * 解绑EventBus
     * @param subscriber 要解绑的四大组件
     */
    public static void unregister(Object subscriber) {
        EventBus eventBus = EventBus.getDefault();
        // The guard makes an extra unregister a harmless no-op.
        if (eventBus.isRegistered(subscriber)){
            eventBus.unregister(subscriber);
        }
    }

    /**
     * 发送普通事件
     * @param event 实体对象
     */
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 发送粘性事件
     * @param event
     */
    public static void postSticky(Object event){
        EventBus.getDefault().postSticky(event);
    }

    /**
     * 移除指定的粘性事件
     * @param eventType
     * @param <T>
     */
    public static <T> void removeStickyEvent(Class<T> eventType){
        // The lookup is by event class and returns null when no sticky event of that class is
        // stored, so nothing is removed then.
        Object stickyEvent = EventBus.getDefault().getStickyEvent(eventType);
        if(null != stickyEvent){
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * 移除所有粘性事件
     */
    public static void removeAllStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * 解除订阅者的接受事件
     * @param event
     */
    public static void cancelEventDelivery(Object event) {
        // EventBus accepts this only from a subscriber that is handling this event on the posting
        // thread.
        EventBus.getDefault().cancelEventDelivery(event);
    }
}
