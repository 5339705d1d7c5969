package com.jaltatia.base.event;

import org.greenrobot.eventbus.c;

/**
 * @ClassName EventBusHelper
 * @Description EventBus帮助类
 */
public class EventBusHelper {

    public static void register(Object object) {
        c.c().m(object);
    }

    public static void post(KeyValue event) {
        c.c().i(event);
    }

    public static void unregister(Object object) {
        c.c().o(object);
    }
}
