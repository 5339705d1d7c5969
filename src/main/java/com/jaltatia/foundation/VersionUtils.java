/*
 * Returns the app's version name through SystemInfoUtils for the given context.
 */
package com.jaltatia.foundation;

import android.content.Context;

import com.jaltatia.base.util.SystemInfoUtils;

public final class VersionUtils {

    private VersionUtils() {
    }

    public static String getVersionName(Context context) {
        return SystemInfoUtils.getAppVersionName(context);
    }
}
