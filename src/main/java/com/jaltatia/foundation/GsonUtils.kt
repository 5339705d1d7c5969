/*
 * Builds Gson instances that use this package's lenient adapters, and keeps one lazily built
 * default instance. That instance backs fromJson2, which returns an empty entity instead of null
 * when input is missing or malformed.
 */
package com.jaltatia.foundation

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException

/**
 * 新建Gson或获取缓存的Gson
 */
object GsonUtils {

    /**
     * Built on the first getGson call, without the Expose filter, and reused after that.
     */
    private var cachedGson: Gson? = null

    /**
     * 新建Gson
     */
    @JvmStatic
    fun createGson(excludeFieldNotAnnotationByExpose: Boolean): Gson {
        val builder = GsonBuilder()
        if (excludeFieldNotAnnotationByExpose) {
            builder.excludeFieldsWithoutExposeAnnotation()
        }


        builder.registerTypeAdapter(String::class.java, StringTypeAdapter())
        // Number and boolean adapters are bound to primitive classes, so they apply to int, long,
        // double, float and boolean fields and not to boxed ones.
        builder.registerTypeAdapter(Int::class.javaPrimitiveType, IntegerTypeAdapter())
        builder.registerTypeAdapter(Long::class.javaPrimitiveType, LongTypeAdapter())
        builder.registerTypeAdapter(Double::class.javaPrimitiveType, DoubleTypeAdapter())
        builder.registerTypeAdapter(Float::class.javaPrimitiveType, FloatTypeAdapter())
        builder.registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanTypeAdapter())

        return builder.create()
    }

    /**
     * 如果json不能被正确解析，返回一个空实体对象
     *
     * @return 一个实体对象
     */
    @JvmStatic
    fun <T> fromJson2(json: String?, clazz: Class<T>?): T {
        var obj: T
        try {
            obj = getGson().fromJson(json, clazz)

            // Gson returns null for null or empty input, so "{}" is parsed instead to get an
            // instance with default field values.
            if (obj == null) {
                obj = getGson().fromJson("{}", clazz)
            }
        } catch (e: JsonSyntaxException) {
            // Only syntax errors fall back to the empty object; other exceptions still propagate
            // to the caller.
            e.printStackTrace()
            obj = getGson().fromJson("{}", clazz)
        }
        return obj
    }

    /**
     * Same as [fromJson2].
     */
    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>?): T = fromJson2(json, clazz)

    /**
     * 获取Gson
     */
    @JvmStatic
    fun getGson(): Gson {
        if (cachedGson == null) {
            cachedGson = createGson(false)
        }
        return cachedGson!!
    }
}
