package com.dornemex.portal.plt.cp.common.util;

public class StringTool {

	/** The longest head of the text that takes at most the given number of bytes (platform charset). */
	public static String chartAt(String text, int bytes) {
		int end = 0;
		// Grows one char at a time and stops before the char that would pass the limit, so a limit
		// of 0 or less gives "".
		while (end < text.length() && text.substring(0, end + 1).getBytes().length <= bytes) {
			end++;
		}
		return text.substring(0, end);
	}
}
