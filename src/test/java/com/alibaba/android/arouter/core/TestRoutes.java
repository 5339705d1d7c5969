package com.alibaba.android.arouter.core;

/**
 * Test-only access to ARouter's state that Robolectric keeps across tests.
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
}
