/*
 * String helpers for blank checks, null-safe trimming, lenient int parsing, placeholder
 * substitution by position, and small random numbers.
 */
package com.dornemex.portal.common.util;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StringUtil {

    private static final Logger logger = LoggerFactory.getLogger(StringUtil.class);

    public static boolean isEmpty(String str)
    {
        // Whitespace-only strings count as empty because the value is trimmed before the length
        // check.
        return str == null || str.trim().length() == 0;
    }

    /* 把一个 null 转换为 空字符串
     */
    public static String convNull(String str) {
        return str == null ? "" : str.trim();
    }

    public static int string2Int(String str){
        int result = 0;
        try{
            // Input is trimmed first, so " 42 " gives 42; null, blank or non-numeric input is
            // logged and yields 0.
            result = Integer.parseInt(convNull(str));
        }catch(Exception ex){
            logger.error("string转换为int出错：" + str);
            result = 0;
        }
        return result;
    }

    public static String merge(String templet, String... param) {
        Pattern pattern = Pattern.compile("\\{(.+?)\\}");
        // A space is appended to the template and appendTail keeps it, so the result ends with
        // that extra space. Placeholders are filled by position, not by name: merge("{a}-{b}",
        // "x") gives "x-{b} ". Extra params are dropped, and "{}" is never matched because the
        // pattern needs at least one character.
        Matcher matcher = pattern.matcher(templet + " ");
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < param.length; i++) {
            if (matcher.find()) {
                // Each param is quoted, so '$' and '\' in it are kept as written.
                matcher.appendReplacement(buffer, Matcher.quoteReplacement(param[i]));
            }
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    public static String merge2(String templet, String... param) {
        Pattern pattern = Pattern.compile("\\{(.+?)\\}");
        // This is the same positional substitution as merge, and the result also ends with the
        // appended space.
        Matcher matcher = pattern.matcher(templet + " ");
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < param.length; i++) {
            if (matcher.find()) {
                matcher.appendReplacement(buffer, Matcher.quoteReplacement(param[i]));
            }
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    /**
     * 按顺序将模板中的占位符{...}替换为paramMap的值（按map的遍历顺序，键本身不参与匹配）。
     * @param templet
     * @param paramMap
     * @return 返回替换完成后的字符串
     */
    public static String mergeByMap(String templet, Map<String, Object> paramMap) {
        Pattern pattern = Pattern.compile("\\{(.+?)\\}");
        Matcher matcher = pattern.matcher(templet + " ");
        Map<String, Object> _paramMap = paramMap==null? new HashMap<String, Object>() : paramMap;
        StringBuffer buffer = new StringBuffer();
        for (String paramKey : _paramMap.keySet()) {
            if (matcher.find()) {
                // Each value is turned into text with toString, so every map value must be
                // non-null.
                matcher.appendReplacement(buffer, Matcher.quoteReplacement(_paramMap.get(paramKey).toString()));
            }
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    public static int random(){
        // nextDouble lies in [0, 1), so the result ranges from 0 to 999; a new SecureRandom is
        // created on each call.
        return (int) (new SecureRandom().nextDouble()*1000);
    }
}
