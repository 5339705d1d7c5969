/*
 * Thin static wrappers over the default EventBus instance: subscribers register and unregister
 * themselves, and only KeyValue events can be posted through post.
 */
package com.jaltatia.base.event;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName EventBusHelper
 * @Description EventBus帮助类
 */
public class EventBusHelper {

    public static void register(Object object) {
        EventBus.getDefault().register(object);
    }

    public static void post(KeyValue event) {
        EventBus.getDefault().post(event);
    }

    public static void unregister(Object object) {
        EventBus.getDefault().unregister(object);
    }
}
