/*
 * Formats a date with a new SimpleDateFormat on each call; a null date gives an empty string.
 */
package com.dornemex.portal.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String dateToStr(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }
}
