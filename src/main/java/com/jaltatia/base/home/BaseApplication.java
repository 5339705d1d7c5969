package com.jaltatia.base.home;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;

/**
 * The app's base Application: keeps the application context, starts ARouter and feeds
 * ActivityStack from the activity lifecycle.
 */
public class BaseApplication extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        registerRoutes("arouterapi", "app");
        ARouter.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStack.getInstance().push(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityStack.getInstance().moveToTop(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.getInstance().remove(activity);
            }
        });
    }

    /**
     * Registers the route indexes the arouter-register Gradle plugin would inject: ARouter's own
     * scan of the dex files finds nothing where there is no dex (tests on the JVM). On a device
     * the scan registers the same classes again. Like the plugin, only the indexes that exist:
     * before ARouter.init there is no logger for register to report a missing class to.
     */
    private static void registerRoutes(String... modules) {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String module : modules) {
                for (String kind : new String[]{"Root", "Providers", "Interceptors"}) {
                    String index = "com.alibaba.android.arouter.routes.ARouter$$" + kind + "$$" + module;
                    if (BaseApplication.class.getClassLoader().getResource(index.replace('.', '/') + ".class") != null) {
                        register.invoke(null, index);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.warn("BaseApplication", "route registration failed", e);
        }
    }
}
