/*
 * Converts dp to pixels and reads the screen size from the application context's display metrics,
 * so BaseApplication.onCreate must have run first.
 */
package com.jaltatia.base.util;

import android.util.DisplayMetrics;

import com.jaltatia.base.home.BaseApplication;

public class DisplayUtils {

    private static DisplayMetrics metrics() {
        return BaseApplication.getAppContext().getResources().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. Example: 10 dp
        // at density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int GetScreenWidth() {
        return getScreenWidth();
    }

    public static int GetScreenHeight() {
        return metrics().heightPixels;
    }
}
