/*
 * Static entry points that forward each preference call to the PreferenceHelper singleton and hand
 * out the shared DaoSession from DaoSessionHolder, so callers outside this package never touch
 * those package-private classes.
 */
package com.jaltatia.base.util.database;

import com.jaltatia.base.entity.storage.database.DaoSession;

public class PreferenceUtils {

    public static void remove(String key) {
        PreferenceHelper.getInstance().remove(key);
    }

    /**
     * DbUtils gets its session through this method on every call; the first call overall opens the
     * database file.
     */
    public static DaoSession getDaoSession() {
        return DaoSessionHolder.getSession();
    }

    public static boolean getBoolean(String key) {
        return PreferenceHelper.getInstance().getBoolean(key);
    }

    public static int getInt(String key) {
        return PreferenceHelper.getInstance().getInt(key);
    }

    public static long getLong(String key) {
        return PreferenceHelper.getInstance().getLong(key);
    }

    /**
     * Gives null when the key is missing or empty, or when its value cannot be parsed as clazz.
     */
    public static <T> T getObject(String key, Class<T> clazz) {
        return PreferenceHelper.getInstance().getObject(key, clazz);
    }

    public static String getString(String key) {
        return PreferenceHelper.getInstance().getString(key);
    }

    public static String getStringOrDefault(String key, String defVal) {
        return PreferenceHelper.getInstance().getStringOrDefault(key, defVal);
    }

    public static void putBoolean(String key, boolean value) {
        PreferenceHelper.getInstance().putBoolean(key, value);
    }

    public static void putInt(String key, int value) {
        PreferenceHelper.getInstance().putInt(key, value);
    }

    /**
     * The primitive long is boxed to the helper's Long parameter here, so it is never null on this
     * path.
     */
    public static void putLong(String key, final long value) {
        PreferenceHelper.getInstance().putLong(key, value);
    }

    public static void putString(String key, String value) {
        PreferenceHelper.getInstance().putString(key, value);
    }
}
