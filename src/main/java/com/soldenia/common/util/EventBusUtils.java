/*
 * Static shortcuts to the default EventBus; a subscriber registered here stays registered until
 * unregister is called with the same object, and post delivers to every registered subscriber of
 * the event's type.
 */
package com.soldenia.common.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {
    public static EventBus mEventBus = EventBus.getDefault();


    /**
     * 注册eventbus
     */
    public static void register(Object subscriber) {
        mEventBus.register(subscriber);
    }

    public static void post(Object event) {
        mEventBus.post(event);
    }

    /**
     * 取消注册eventbus
     */
    public static void unregister(Object subscriber) {
        mEventBus.unregister(subscriber);
    }
}
