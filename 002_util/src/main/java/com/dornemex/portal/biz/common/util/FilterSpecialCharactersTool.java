package com.dornemex.portal.biz.common.util;

import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

/**
 * Checks and cleans request values. cleanXSS and checkParamsValid follow the same rules as
 * plt.cp.common.util.FilterSpecialCharactersTool.
 */
public class FilterSpecialCharactersTool {

    /**
     * Regular expressions, hence the escaped pipe and dots; cleanXSS applies each
     * case-insensitively, and the last one strips event-handler openings such as "onload =".
     */
    private static final String[] DANGER_CHARACTERS = {"<", ">", "\\|", "\\./", "\\.\\./", "javascript", "document", "eval", "onblur", "onclick", "on[a-z]+\\s*="};

    /**
     * Plain substrings tested with contains, not regexes; the "\\" entry is a single backslash.
     */
    private static final String[] INVALID_PARAMS = {"./", "../", "\\", ":", "*", "\"", "<", ">", "|"};

    private static final String[] SQL_SPECIAL_CHARACTERS = {"'", ";", "--", "/*", "*/"};

    private static final String[] XML_SPECIAL_CHARACTERS = {"<", ">"};

    private static final Pattern UUID_PATTERN = Pattern.compile("[0-9a-fA-F]{8}(-[0-9a-fA-F]{4}){3}-[0-9a-fA-F]{12}");

    private static final Pattern IMG_CONTENT_TYPE = Pattern.compile("image/(jpeg|pjpeg|jpg|png|x-png|gif|bmp)", Pattern.CASE_INSENSITIVE);

    private static final Pattern IMG_NAME = Pattern.compile(".+\\.(jpg|jpeg|png|gif|bmp)", Pattern.CASE_INSENSITIVE);

    private static boolean isEmpty(String param) {
        return param == null || param.length() == 0;
    }

    /** Removes markup and script words; null or empty input gives "". */
    public static String cleanXSS(String param) {
        // null and empty both give "", unlike checkValidParamsForJSON, which keeps null.
        if (isEmpty(param)) {
            return "";
        }
        String previous;
        // Repeats until a pass changes nothing, since removing one match can join a new one:
        // "javajavascriptscript" becomes "javascript", then "".
        do {
            previous = param;
            for (String s : DANGER_CHARACTERS) {
                param = param.replaceAll("(?i)" + s, "");
            }
        } while (!param.equals(previous));
        return param;
    }

    /** False when the value holds a path step, colon, wildcard, quote, angle bracket or pipe. */
    public static boolean checkParamsValid(String param) {
        // null and empty count as valid.
        if (isEmpty(param)) {
            return true;
        }
        return !hasAny(param, INVALID_PARAMS);
    }

    /** Cleans a JSON text (display name, description) like cleanXSS; the JSON syntax itself is kept, null stays null. */
    public static String checkValidParamsForJSON(String param) {
        return param == null ? null : cleanXSS(param);
    }

    /** Rebuilds a path from letters, digits and path characters only. */
    public static String cleanPathString(String path) {
        if (path == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : path.toCharArray()) {
            // Other characters are dropped, not replaced: "a<b>/c" becomes "ab/c".
            if (Character.isLetterOrDigit(c) || "/\\:._- ".indexOf(c) >= 0) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static boolean isUUID(String param) {
        return param != null && UUID_PATTERN.matcher(param).matches();
    }

    public static boolean checkImgValid(String contentType) {
        // matches() needs the whole value, so a content type with anything after the subtype is
        // refused.
        return contentType != null && IMG_CONTENT_TYPE.matcher(contentType).matches();
    }

    public static boolean checkImgNameValid(String fileName) {
        // Forbidden characters are checked first, then the extension: "a.JPG" passes, "a.jsp" does
        // not.
        return fileName != null && checkParamsValid(fileName) && IMG_NAME.matcher(fileName).matches();
    }

    /** True when any request parameter value holds a quote, semicolon or SQL comment. */
    public static boolean isContainSQLSpecialCharacters(HttpServletRequest request) {
        return containsAny(request, SQL_SPECIAL_CHARACTERS);
    }

    /** True when any request parameter value holds an angle bracket. */
    public static boolean isContainXmlSpecialCharacters(HttpServletRequest request) {
        return containsAny(request, XML_SPECIAL_CHARACTERS);
    }

    private static boolean containsAny(HttpServletRequest request, String[] characters) {
        Map<String, String[]> params = request.getParameterMap();
        for (String[] values : params.values()) {
            // Every value of every parameter is checked; null arrays and null values are skipped.
            if (values != null) {
                for (String value : values) {
                    if (value != null && hasAny(value, characters)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean hasAny(String value, String[] characters) {
        for (String s : characters) {
            if (value.contains(s)) {
                return true;
            }
        }
        return false;
    }
}
