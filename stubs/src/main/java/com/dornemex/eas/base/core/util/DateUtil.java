// Stand-in for the host class com.dornemex.eas.base.core.util.DateUtil.
package com.dornemex.eas.base.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil {
    private DateUtil() {
    }

    /** A date from "yyyy-MM-dd" text, with a time "HH:mm:ss" when one follows; null for text that is neither. */
    public static Date stringToDate(String text) {
        for (String pattern : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                format.setLenient(false);
                return format.parse(text.trim());
            } catch (ParseException e) {
                // next pattern
            }
        }
        return null;
    }
}
