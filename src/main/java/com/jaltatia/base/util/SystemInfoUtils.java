/*
 * Static helpers that report app version data, device model, an OS label and a per-install UUID.
 * getOsName combines the Harmony check, a system property read through reflection, and
 * formatVersion; getUuid stores its value in PreferenceUtils.
 */
package com.jaltatia.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.jaltatia.base.home.LogUtils;
import com.jaltatia.base.util.database.PreferenceUtils;

import java.lang.reflect.Method;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemInfoUtils {

    public static String formatVersion(String version) {
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(version)) {
            return "0.0.0";
        }

        String[] items = version.split("\\.");
        for (int i = 0; i < 3; i++) {
            if (i < items.length && isNumeric(items[i])) {
                builder.append(items[i]);

            } else {
                builder.append("0");
            }

            if (i < 2) {
                builder.append(".");
            }
        }

        return builder.toString();

    }

    /**
     * 获取app版本信息
     *
     * @param context Context
     * @return 版本名称
     */
    public static String getAppVersionName(Context context) {
        // Returns an empty string when the package lookup throws.
        String versionName = "";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            LogUtils.debug(context.getClass().getSimpleName(), "获取app版本信息失败");
            e.getStackTrace();
        }
        return versionName;
    }

    /**
     * 获取app版本信息
     *
     * @param context Context
     * @return 版本号
     */
    public static int getAppVersionCode(Context context) {
        // Returns 0 when the package lookup throws; reads the int versionCode field.
        int versionCode = 0;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            LogUtils.debug(context.getClass().getSimpleName(), "获取app版本信息失败");
            e.getStackTrace();
        }
        return versionCode;
    }

    public static String getPlatformVersion() {
        return getSystemProperty("hw_sc.build.platform.version", "");
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 用反射方式获取系统属性
     *
     * @param propName 属性名
     * @param defaultValue 默认值
     * @return 返回查询结果
     */
    private static String getSystemProperty(String propName, String defaultValue) {
        // Calls the static SystemProperties.get(name, default) by reflection, so the receiver
        // passed to invoke is ignored; any failure returns defaultValue.
        try {
            Class<?> loader = Class.forName("android.os.SystemProperties");
            Method getter = loader.getMethod("get", String.class, String.class);
            return (String) getter.invoke(loader, propName, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static String getOsName() {
        if (isHarmonyOs()) {
            return "Harmony OS " + formatVersion(getPlatformVersion());
        }

        // For example, a release of "11" yields "Android 11.0.0".
        return "Android " + formatVersion(Build.VERSION.RELEASE);
    }

    public static String getUuid() {
        // Generated on first call and stored under the "uuid" key, so later calls return the same
        // value until that preference is cleared.
        String uuid = PreferenceUtils.getString("uuid");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PreferenceUtils.putString("uuid", uuid);
        }

        return uuid;
    }

    public static boolean isHarmonyOs() {
        // Catching Throwable turns a missing class, missing method or null brand into false.
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "harmony".equalsIgnoreCase(osBrand.toString());

        } catch (Throwable ex) {
            return false;
        }
    }

    /**
     * Matches one or more ASCII digits only, so signs, spaces and the empty string fail.
     */
    private static boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("^[0-9]+$");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()){
            return false;
        }
        return true;
    }

}
