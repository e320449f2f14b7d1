/*
 * Checks the content list actions as the administrator. The manager page stays behind the licence.
 * The editing query pages and filters by title and status, and getDataCount returns seven per-slot
 * counts that the state actions move contents between. Each test makes its own column and class,
 * so totals and counts only see the contents it created.
 */
package com.dornemex.portal.plt.cm.module.content.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.eip.cm.ContentManageFactory;
import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class ContentActionTest extends CmCase {
    {
        ns = "/plt_cm/content/";
    }

    /**
     * Asks editQuery for page 1 of the given size within the column, with the filter pairs joined
     * to the paging and column pairs.
     */
    private JSONObject query(String column, int pageSize, String... filter) throws Exception {
        return js("editQuery", join(filter, "pagingParam.pageNo", "1", "pagingParam.pageSize", "" + pageSize, "columnID", column));
    }

    /**
     * Returns getDataCount's result array as JSON text: seven quoted counts in a fixed order.
     */
    private String counts(String column) throws Exception {
        return js("getDataCount", "columnID", column).getJSONArray("result").toString();
    }

    @Test
    public void contentManager() throws Exception {
        as("administrator");
        assertEquals(NOLICENSE, page("contentManager"));
        assertTrue(ContentManageFactory.getLocalInstance(WebContextUtil.getEasContext(request)).hasBizzHandlePermission("cm_updateafterrelease"));
        String c = column("Content 06"), k = klass(c, "");
        content(c, k, "Alpha news");
        content(c, k, "Beta news", "ifPost", "true");
        content(c, k, "Gamma news");
        JSONObject page = query(c, 2);
        // Three contents with page size 2: total is 3 while rows holds only 2.
        assertEquals("3 2", page.getIntValue("total") + " " + page.getJSONArray("rows").size());
        assertEquals(1, query(c, 10, "title", "Beta").getIntValue("total"));
        // Status 1 matches one content only, the one saved with ifPost true.
        assertEquals(1, query(c, 10, "status", "1").getIntValue("total"));
        // The posted content is the single 1 in the second slot. The two unposted contents are
        // counted in no slot.
        assertEquals("[\"0\",\"1\",\"0\",\"0\",\"0\",\"0\",\"0\"]", counts(c));
    }

    @Test
    public void states() throws Exception {
        as("administrator");
        String c = column("Content 07"), k = klass(c, ""), a = content(c, k, "Shown"), b = content(c, k, "Blanked"), d = content(c, k, "Deleted");
        assertTrue(ok("showContent", "ids", a + "," + b));
        // After showContent, both contents count in the third slot.
        assertEquals("[\"0\",\"0\",\"2\",\"0\",\"0\",\"0\",\"0\"]", counts(c));
        assertTrue(ok("hiddenContent", "ids", a) && ok("blankOutContents", "ids", b));
        // Hiding one and blanking out the other leaves the last three slots holding one each.
        assertEquals("[\"0\",\"0\",\"0\",\"0\",\"1\",\"1\",\"1\"]", counts(c));
        // An empty id list fails with the message 0.
        assertEquals("0", fail("deleteContents", "ids", ""));
        assertTrue(ok("deleteContents", "ids", d));
        // Deletion leaves two of the three contents in the query.
        assertEquals(2, query(c, 10).getIntValue("total"));
    }

    @Test
    public void lookups() throws Exception {
        as("administrator");
        String c = column("Content 08"), doc = content(c, klass(c, ""), "Looked up");
        // Expects columnType 10 followed by colCount, which here reads as 'sum ' plus the title.
        assertEquals("10 sum Looked up", fields(obj("getColumnTypeByDocId", "docId", doc), "columnType", "colCount"));
        // A fresh content has no assignment, so the answer is empty.
        assertEquals("", done("isHasAssignID", "ids", doc));
        assertEquals("wf-assign-notice", done("isHasAssignID", "ids", "DK3inuxfeBp3nP7Olw81u0JJTEw=")); // the seeded notice's finished task
        assertEquals("0", done("getPicPath", "contentId", doc)); // no picture
    }
}
