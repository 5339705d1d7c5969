/*
 * Static helpers for converting dp to pixels with either the system's density or a given context's
 * density, checking a runtime permission, and delegating a numeric test to StringUtils.
 */
package com.jaltatia.foundation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

public final class DimenUtil {

    private DimenUtil() {
    }

    /**
     * Uses the system display density, so it works without a Context (e.g. in static initializers).
     */
    public static int dpToPx(int dp) {
        // Math.round rounds to the nearest pixel. Example: 3 dp at density 2.625 gives 7.875,
        // which becomes 8.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(int dp, Context context) {
        // Uses the context's own resources, whose density can differ from the system density that
        // the single-argument overload reads.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPxInContext(int dp, Context context) {
        return dpToPx(dp, context);
    }

    public static boolean hasPermission(Context context, String permission) {
        // True only for PERMISSION_GRANTED; a denied permission gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isNumeric(String s) {
        return StringUtils.isNumeric(s);
    }
}
