/*
 * Thin wrappers over android.util.Log. debug, info and error pass the message through
 * String.valueOf, so a null message logs as "null"; warn passes it unchanged along with the
 * throwable.
 */
package com.jaltatia.base.home;

import android.util.Log;

public class LogUtils {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }
}
