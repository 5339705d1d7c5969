package com.alibaba.android.arouter.core;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

/**
 * Test-only: adds a route to ARouter's tables (package-private Warehouse) when no compiled module
 * registered that path, e.g. while the screen or service behind it waits in sources.waiting.
 */
public final class TestRoutes {
    private TestRoutes() {
    }

    /**
     * ARouter keeps the context of its first init in a static field, and Robolectric keeps the
     * class across tests while each test has its own application: point it at the current one.
     */
    public static void useContext(android.content.Context context) throws ReflectiveOperationException {
        java.lang.reflect.Field field = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        field.setAccessible(true);
        field.set(null, context);
    }

    public static void addIfMissing(String path, Class<?> destination, Class<?> service) {
        if (Warehouse.routes.containsKey(path) || (service != null && Warehouse.providersIndex.containsKey(service.getName()))) {
            return;
        }
        RouteType type = service != null ? RouteType.PROVIDER : RouteType.ACTIVITY;
        RouteMeta meta = RouteMeta.build(type, destination, path, path.split("/")[1], null, -1, Integer.MIN_VALUE);
        Warehouse.routes.put(path, meta);
        if (service != null) {
            Warehouse.providersIndex.put(service.getName(), meta);
        }
    }
}
