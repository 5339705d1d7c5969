package com.jaltatia.foundation;

import android.text.TextUtils;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for a non-empty run of decimal digits, e.g. "8080"; "", "-1" and "1.5" are not numeric.
     */
    public static boolean isNumeric(String s) {
        return !TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s);
    }
}
