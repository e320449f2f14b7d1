package com.dornemex.portal.plt.cp.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTool {

	/** The date in the given pattern; "" for no date. */
	public static String dateToString(Date date, String pattern) {
		// A new formatter on each call, since SimpleDateFormat is not thread-safe.
		return date == null ? "" : new SimpleDateFormat(pattern).format(date);
	}
}
