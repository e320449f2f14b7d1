/*
 * Looks up a request cookie by exact, case-sensitive name and returns the first match's value, or
 * defaultValue when there are no cookies or none match.
 */
package com.dornemex.portal.common.util;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class HttpUtil {

    public static String getCookieValue(HttpServletRequest request, String name, String defaultValue) {
        Cookie[] cookies = request.getCookies();
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                if (name.equals(cookie.getName())) {
                    return cookie.getValue();
                }
            }
        }
        return defaultValue;
    }
}
