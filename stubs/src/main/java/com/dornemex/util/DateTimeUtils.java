// Stand-in for the host class com.dornemex.util.DateTimeUtils.
package com.dornemex.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateTimeUtils {
    private DateTimeUtils() {
    }

    /** The time as "yyyy-MM-dd HH:mm:ss". */
    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
