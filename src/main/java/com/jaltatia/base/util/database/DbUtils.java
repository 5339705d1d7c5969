package com.jaltatia.base.util.database;

import android.database.sqlite.SQLiteConstraintException;

import com.jaltatia.base.home.LogUtils;

import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * the util for the database
 */
public class DbUtils {

    private static final String TAG = "a";

    /**
     * 根据某个属性的值列表删除数据
     *
     * @param clazz 实体类
     * @param property  属性实体类
     * @param values    属性值列表
     * @param <T>   实体对象的类
     * @return  是否删除成功
     */
    public static <T> boolean deleteByKeys(Class<T> clazz, Property property, List<String> values) {
        // Every failure is logged and reported as false; nothing reaches the caller, so a false
        // result carries no cause.
        try {
            QueryBuilder<T> builder = PreferenceUtils.getDaoSession().queryBuilder(clazz);
            builder.where(property.in(values));
            builder.buildDelete().executeDeleteWithoutDetachingEntities();
            return true;
        } catch (Exception e) {
            LogUtils.debug(TAG, e.getMessage());
            return false;
        }
    }


    /**
     * 根据某个属性的值查询一个对象
     *
     * @param clazz 实体类
     * @param property  属性实体类
     * @param value 属性值
     * @param <T>   实体对象的类
     * @return  此属性对应的对象
     */
    public static <T> T queryUnique(Class<T> clazz, Property property, String value) {
        // Any exception is logged and turns into null, so callers must check for null.
        try {
            QueryBuilder<T> builder = PreferenceUtils.getDaoSession().queryBuilder(clazz);
            builder.where(property.eq(value));
            return builder.unique();
        } catch (Exception e) {
            LogUtils.debug(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * 获取某一类所有对象，请谨慎调用
     *
     * @param clazz 实体类
     * @param <T>   实体类
     * @return  所有对象构成的 List
     */
    public static <T> List<T> loadAll(Class<T> clazz) {
        // On failure this returns null, not an empty list, so callers must check before iterating.
        try {
            return PreferenceUtils.getDaoSession().loadAll(clazz);
        } catch (Exception e) {
            LogUtils.debug(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * 根据某个属性的值查询对象列表
     *
     * @param clazz 实体类
     * @param property  属性实体类
     * @param value 属性值
     * @param <T>   实体对象的类
     * @return  此属性对应的对象列表
     */
    public static <T> List<T> queryList(Class<T> clazz, Property property, String value) {
        try {
            QueryBuilder<T> builder = PreferenceUtils.getDaoSession().queryBuilder(clazz);
            builder.where(property.eq(value));
            return builder.list();
        } catch (Exception e) {
            LogUtils.debug(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * 保存或替换一个对象
     *
     * @param object 实体对象
     * @param <T>   实体对象的类
     * @return 是否保存或替换成功
     */
    public static <T> boolean save(T object) {
        // insertOrReplace overwrites a row with the same key instead of failing on the duplicate.
        try {
            PreferenceUtils.getDaoSession().insertOrReplace(object);
            return true;
        } catch (Exception e) {
            LogUtils.debug(TAG, e.getMessage());
            return false;
        }

    }

    /**
     * 更新一个对象
     *
     * @param object 实体对象
     * @param <T>   实体对象的类
     * @return 是否更新成功
     */
    public static <T> boolean update(T object) {
        try {
            PreferenceUtils.getDaoSession().update(object);
            return true;
        } catch (Exception e) {
            // Constraint violations are rethrown for the caller to handle. Rethrowing the caught
            // Exception compiles without a throws clause because the try block throws no checked
            // exception.
            if (e instanceof SQLiteConstraintException) {
                throw e;
            } else {
                LogUtils.debug(TAG, e.getMessage());
                return false;
            }
        }
    }
}
