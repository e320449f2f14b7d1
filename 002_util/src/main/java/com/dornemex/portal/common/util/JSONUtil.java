/*
 * Converts beans and collections to and from JSON with json-lib, and codes brackets and braces
 * inside strings. Each serialisation builds a fresh JsonConfig that tolerates object cycles and
 * can drop named properties; parsing goes through JSONObject.fromObject and then toBean. Decoding
 * turns any 0x1 to 0x4 text back into a bracket or brace, even text that was already there before
 * encoding.
 */
package com.dornemex.portal.common.util;

import java.util.Collection;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.util.CycleDetectionStrategy;

public class JSONUtil {

    /** Brackets and braces are coded so json-lib keeps a JSON-looking value as a plain string. */
    private static final String[][] ENCODINGS = {{"[", "0x1"}, {"]", "0x2"}, {"{", "0x3"}, {"}", "0x4"}};

    private static JsonConfig config(String[] excludes) {
        JsonConfig config = new JsonConfig();
        // LENIENT writes an empty value where a reference cycle closes instead of throwing, so
        // beans that point back to their parent can still be serialised.
        config.setCycleDetectionStrategy(CycleDetectionStrategy.LENIENT);
        if (excludes != null) {
            // Properties with these names are left out of the output.
            config.setExcludes(excludes);
        }
        return config;
    }

    public static String getJson4Object(Object object) {
        return getJson4Object(object, null);
    }

    public static String getJson4Object(Object object, String[] excludes) {
        return JSONObject.fromObject(object, config(excludes)).toString();
    }

    public static String getJson4List(Collection<?> list) {
        return getJson4List(list, null);
    }

    public static String getJson4List(Collection<?> list, String[] excludes) {
        return JSONArray.fromObject(list, config(excludes)).toString();
    }

    public static Object getObject4Json(String jsonString, Class<?> beanClass) {
        return JSONObject.toBean(JSONObject.fromObject(jsonString), beanClass);
    }

    @SuppressWarnings("rawtypes")
    public static Object getObject4Json(String jsonString, Class<?> beanClass, Map classMap) {
        return JSONObject.toBean(JSONObject.fromObject(jsonString), beanClass, classMap);
    }

    @SuppressWarnings("rawtypes")
    public static Map getMap4Json(String jsonString) {
        // Returns the parsed JSONObject itself, which implements Map; its values may be nested
        // JSONObject or JSONArray instances.
        return JSONObject.fromObject(jsonString);
    }

    public static String encodeJsonStr(String str) {
        if (str == null) {
            return null;
        }
        // Example: "[a]" becomes "0x1a0x2".
        for (String[] pair : ENCODINGS) {
            str = str.replace(pair[0], pair[1]);
        }
        return str;
    }

    public static String decodeJsonStr(String str) {
        if (str == null) {
            return null;
        }
        // Reverses the pairs one by one, so "0x3k0x4" yields "{k}".
        for (String[] pair : ENCODINGS) {
            str = str.replace(pair[1], pair[0]);
        }
        return str;
    }
}
