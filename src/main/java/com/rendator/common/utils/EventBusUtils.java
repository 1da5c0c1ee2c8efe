package com.rendator.common.utils;

import org.simple.eventbus.EventBus;

/**
 * Tagged events over the simple event bus; subscribers mark their methods with @Subscriber(tag).
 */
public final class EventBusUtils {

    private EventBusUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event, String tag) {
        EventBus.getDefault().post(event, tag);
    }
}
