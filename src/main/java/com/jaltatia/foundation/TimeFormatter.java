package com.jaltatia.foundation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeFormatter {

    private TimeFormatter() {
    }

    /**
     * A date format of the given pattern, in the default locale and time zone.
     */
    public static SimpleDateFormat toTimeFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static String formatTime(SimpleDateFormat format, long timeMillis) {
        return format.format(new Date(timeMillis));
    }
}
