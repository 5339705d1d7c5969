/*
 * Thin Gson conversions through the shared GsonUtils instance. fromJsonArray and json2List build
 * on fromJson with an array class and then copy the result into an ArrayList. fromJsonMap reads a
 * JSON object as string pairs.
 */
package com.jaltatia.base.util;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jaltatia.foundation.GsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Gson conversions (the beans carry Gson's @SerializedName). Reads give null, or an empty list,
 * for empty or broken input.
 */
public class JsonUtils {

    public static String toJson(Object object) {
        return GsonUtils.getGson().toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GsonUtils.getGson().fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> ArrayList<T> fromJsonArray(String json, Class<T[]> clazz) {
        T[] array = fromJson(json, clazz);
        // Copies into a new ArrayList because the list from Arrays.asList alone is fixed-size.
        // Example: "[1,2]" with Integer[].class gives [1, 2], and broken input gives [].
        return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(array));
    }

    public static <T> ArrayList<T> json2List(String json, Class<T[]> clazz) {
        return fromJsonArray(json, clazz);
    }

    public static Map<String, String> fromJsonMap(String json) {
        try {
            // The anonymous TypeToken carries the generic Map<String, String> type, which a Class
            // object can't express.
            return GsonUtils.getGson().fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
