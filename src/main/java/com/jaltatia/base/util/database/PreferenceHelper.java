/*
 * Wraps the private "userInfo" SharedPreferences file behind one lazily created instance. Reads
 * return fixed defaults when a key is absent, writes go through apply(), and getObject turns
 * stored JSON strings back into objects with JacksonUtil.
 */
package com.jaltatia.base.util.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jaltatia.base.home.BaseApplication;
import com.jaltatia.base.util.JacksonUtil;

/**
 * Plain access to the Android SharedPreferences, without encryption
 */
public class PreferenceHelper {

    private final SharedPreferences preferences;
    private static PreferenceHelper instance;

    /**
     * Check, lock, recheck: only the first caller builds the instance, and later calls return it
     * without taking the lock.
     */
    static PreferenceHelper getInstance() {
        if (instance == null) {
            synchronized (PreferenceHelper.class) {
                if (instance == null) {
                    instance = new PreferenceHelper();
                }
            }
        }
        return instance;
    }

    private PreferenceHelper() {
        preferences = BaseApplication.getAppContext()
                .getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * Absent keys read as false, 0 and 0L in these three getters.
     */
    boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    <T> T getObject(String key, Class<T> clazz) {
        // A missing or empty value removes this key only and gives null.
        String str = preferences.getString(key, null);
        // The key is dropped only on this path; a string that fails to parse below is kept and
        // still gives null.
        if (TextUtils.isEmpty(str)) {
            preferences.edit().remove(key).apply();
            return null;
        }

        try {
            return JacksonUtil.fromJson(str, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Unlike getStringOrDefault, an absent key gives null here.
     */
    String getString(String key) {
        return preferences.getString(key, null);
    }

    String getStringOrDefault(String key, String defVal) {
        return preferences.getString(key, defVal);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk later, so a read right after
     * a put already sees the new value.
     */
    void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    void putLong(String key, final Long value) {
        preferences.edit().putLong(key, value).apply();
    }

    void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

}
