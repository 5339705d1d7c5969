package com.jaltatia.foundation;

import com.jaltatia.base.home.LogUtils;

/**
 * Log output of the foundation widgets through LogUtils; log, warn and error are the long names of d, w and e.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        LogUtils.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        LogUtils.info(tag, msg);
    }

    public static void w(String tag, String msg) {
        LogUtils.warn(tag, String.valueOf(msg), null);
    }

    public static void e(String tag, String msg) {
        LogUtils.error(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
