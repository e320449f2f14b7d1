/*
 * Checks the static helpers of the util module against fixed inputs. It covers which parameter
 * strings FilterSpecialCharactersTool accepts or strips, its request-wide SQL and XML checks, a
 * JSON round trip through JSONUtil, placeholder merging in StringUtil and FileUtil's suffix rule.
 */
package com.dornemex.portal.common.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.dornemex.portal.biz.common.util.FilterSpecialCharactersTool;

public class UtilRulesTest {

    /**
     * Bean for the JSON round trip; values starts as an empty list, so the test can add to it
     * without setting one.
     */
    public static class Item {
        private String name;
        private List<String> values = new ArrayList<String>();
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public List<String> getValues() { return values; }
        public void setValues(List<String> values) { this.values = values; }
    }

    @Test
    public void filterRules() {
        // An empty string passes, and so do letters, digits, underscore and hyphen. Each string in
        // the loop is refused and is passed as the assertion message, so a failure names it.
        assertTrue(FilterSpecialCharactersTool.checkParamsValid(""));
        assertTrue(FilterSpecialCharactersTool.checkParamsValid("page_1-a"));
        for (String bad : new String[] {"../a", "a\\b", "c:", "*", "\"", "<", ">", "|"}) {
            assertFalse(bad, FilterSpecialCharactersTool.checkParamsValid(bad));
        }
        assertEquals("", FilterSpecialCharactersTool.cleanXSS(null));
        // For this input the tag-like parts are removed and only alert(1) is kept; null gives an
        // empty string rather than null.
        assertEquals("alert(1)", FilterSpecialCharactersTool.cleanXSS("<javascript>alert(1)<>"));
        assertNull(FilterSpecialCharactersTool.checkValidParamsForJSON(null));
        // The angle brackets inside the JSON value are dropped while the JSON text around them
        // stays as it was; null passes through as null.
        assertEquals("{\"en\":\"a\"}", FilterSpecialCharactersTool.checkValidParamsForJSON("{\"en\":\"<a>\"}"));
        assertTrue(FilterSpecialCharactersTool.isUUID("2b7f4215-0a1b-4c2d-8e3f-0123456789ab"));
        assertFalse(FilterSpecialCharactersTool.isUUID("2b7f4215' or '1'='1"));
        assertTrue(FilterSpecialCharactersTool.checkImgValid("image/png"));
        assertFalse(FilterSpecialCharactersTool.checkImgNameValid("a.jsp"));
        assertTrue(FilterSpecialCharactersTool.checkImgNameValid("a.JPG"));
    }

    @Test
    public void requestChecks() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("email", "a.b@c.com");
        request.addParameter("displayName", "{\"zh_CN\":\"x\"}");
        // A dotted e-mail address and a JSON display name are not flagged. Adding a value with a
        // quote and -- flags the SQL check, and <script> flags the XML check.
        assertFalse(FilterSpecialCharactersTool.isContainSQLSpecialCharacters(request));
        assertFalse(FilterSpecialCharactersTool.isContainXmlSpecialCharacters(request));
        request.addParameter("q", "1' --");
        assertTrue(FilterSpecialCharactersTool.isContainSQLSpecialCharacters(request));
        request.addParameter("d", "<script>");
        assertTrue(FilterSpecialCharactersTool.isContainXmlSpecialCharacters(request));
    }

    @Test
    public void jsonRoundTrip() {
        String value = "[{\"zh_TW\":\"\",\"zh_CN\":\"x\",\"en\":\"\"}]";
        Item item = new Item();
        item.setName("displayName");
        // The value holds quotes and braces, so it is encoded before being nested in the bean's
        // JSON and decoded after reading back. The round trip must give the exact text.
        item.getValues().add(JSONUtil.encodeJsonStr(value));
        String json = JSONUtil.getJson4Object(item);
        Item back = (Item) JSONUtil.getObject4Json(json, Item.class);
        assertEquals("displayName", back.getName());
        assertEquals(value, JSONUtil.decodeJsonStr(back.getValues().get(0)));
        Map<?, ?> map = JSONUtil.getMap4Json("{\"marginLeft\":5}");
        assertEquals("5", map.get("marginLeft").toString());
        // The array names properties to leave out, so only name is written.
        assertEquals("{\"name\":\"displayName\"}", JSONUtil.getJson4Object(item, new String[] {"values"}));
    }

    @Test
    public void mergeKeepsDollarAndBackslash() {
        // The $ and backslash of the values land in the text unchanged, and each merged text ends
        // with a blank.
        assertEquals("Fee US$5 in C:\\fees ", StringUtil.merge("Fee {price} in {path}", "US$5", "C:\\fees"));
        assertEquals("Fee US$ 5 ", StringUtil.mergeByMap("Fee {price}", Collections.<String, Object>singletonMap("price", "US$ 5")));
    }

    @Test
    public void fileSuffix() {
        assertEquals("gif", FileUtil.getFileSuffix("aaaa.ddd.gif"));
        // The suffix comes from the file name only: a dot in the directory part does not count, so
        // a name with no dot gives an empty string.
        assertEquals("", FileUtil.getFileSuffix("dir.x" + Constant.SYSTEM_PATH_SEPARATOR + "noext"));
    }
}
