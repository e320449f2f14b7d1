/*
 * Tests document number sequences: saving, refusing a duplicate name, listing, editing median, and
 * refusing to change or delete a sequence that file words refer to. no() is static so other tests
 * can create sequences. It returns the reply as a JSON string, so callers either parse it or
 * search it for an error text.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class OfficialDocumentNoActionTest extends CpCase {
    static final String N = SET + "officialDocumentNo";

    static String no(CpCase t, String name, String... extra) throws Exception {
        // Defaults are initValue 1, median 4, fixed true and maxNum 9999; extra pairs are placed
        // in front of them.
        String[] p = {"odNOName", name, "initValue", "1", "median", "4", "fixed", "true", "maxNum", "9999"};
        String[] all = java.util.Arrays.copyOf(extra, extra.length + p.length);
        System.arraycopy(p, 0, all, extra.length, p.length);
        return t.run(N + "SaveOfficialDocumentNo.action", all).toJSONString();
    }

    @Test
    public void numbers() throws Exception {
        admin();
        String main = com.alibaba.fastjson.JSON.parseObject(no(this, "cp28 Main")).getString("result");
        no(this, "cp28 Side");
        // Saving the same name again without an id gives the duplicate-name text.
        assertEquals(true, no(this, "cp28 Main").contains("文件序号名称已经存在"));
        assertEquals(2, page(N + "ListOfficialDocumentNo.action", "odNOName", "cp28").getIntValue("total"));
        String all = page(N + "ListOfficialDocumentNo.action").toJSONString(); // unfiltered: the seeded number too
        // The unfiltered list includes the seeded sequence and this test's rows.
        assertTrue(all, all.contains("Notice number") && all.contains("cp28 Side"));
        // With the id in front, the save edits the record: median becomes 6 while fixed stays
        // 'true'.
        no(this, "cp28 Main", "id", main, "median", "6");
        assertEquals("6", ok(N + "LoadOfficialDocumentNo.action", "id", main).getJSONObject("result").get("median"));
        assertEquals("true", ok(N + "LoadOfficialDocumentNo.action", "id", main).getJSONObject("result").get("fixed"));
        String used = "odm-no-notice"; // the seeded number the host's file-words configuration uses
        // The referenced sequence can be neither deleted nor saved over; both replies carry the
        // same in-use text.
        assertEquals("文件序号已经被引用", call(N + "DeleteOfficialDocumentNo.action", "id", used).getJSONObject("errinfo").get("desc"));
        assertEquals(true, no(this, "Notice number", "id", used).contains("文件序号已经被引用"));
        ok(N + "DeleteOfficialDocumentNo.action", "id", main);
        // Only the side sequence is left.
        assertEquals(1, page(N + "ListOfficialDocumentNo.action", "odNOName", "cp28").getIntValue("total"));
    }
}
