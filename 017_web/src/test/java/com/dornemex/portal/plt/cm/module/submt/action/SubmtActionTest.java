/*
 * Checks the contribution actions: the author count query over a column's submissions, and which
 * columns a user may contribute to. Submissions come from two users, so the count query has two
 * authors to group.
 */
package com.dornemex.portal.plt.cm.module.submt.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class SubmtActionTest extends CmCase {
    {
        ns = "/plt_cm/submt/";
    }

    /**
     * Asks AthuorCountQuery for page 1 of 10, with the filter pairs joined in.
     */
    private JSONObject authors(String... filter) throws Exception {
        return js("AthuorCountQuery", join(filter, "pagingParam.pageNo", "1", "pagingParam.pageSize", "10"));
    }

    @Test
    public void mySubmissions() throws Exception {
        as("administrator");
        assertEquals(NOLICENSE, page("mySubmtManager", "source", "portlet"));
        // The second class is made under the first. Editors may add documents to the first.
        String c = column("Submit 17", "canContribute", "true", "subEdit", "1"), k1 = klass(c, "", "docAddRoleIDs", EDITORS), k2 = klass(c, k1);
        content(c, k1, "Sub 1", "isContribute", "true");
        content(c, k2, "Sub 2", "isContribute", "true");
        as("cm005");
        content(c, k1, "Sub 3", "isContribute", "true");
        JSONObject page = authors("columnID", c, "classID", k1); // the class and the classes under it
        // Expects two authors, both on the page, with a count of 2 in the first row. That holds
        // only if the administrator's Sub 2, in the subclass, is counted along with Sub 1.
        assertEquals("2 2 2", fields(page, "total") + " " + page.getJSONArray("rows").size() + " " + fields(page.getJSONArray("rows").getJSONObject(0), "count"));
        // A two-day window long before any content was made gives total 0.
        assertEquals(0, authors("columnID", c, "isFirst", "false", "beginDate", "2001-01-01", "endDate", "2001-01-02").getIntValue("total"));
    }

    @Test
    public void contribution() throws Exception {
        as("administrator");
        String open = column("Open 18", "canContribute", "true", "subEdit", "1"), closed = column("Closed 18");
        String k = klass(open, "", "docAddRoleIDs", EDITORS), shut = klass(closed, "");
        String tree = JSON.parseArray(text("loadColumnTreeNode")).toString();
        // The tree text is searched for the class ids.
        assertTrue(tree.contains(k) && !tree.contains(shut)); // only columns open to contributions
        as("cm005");
        // ifCanPost answers with plain text, true or false.
        assertEquals("true false", text("ifCanPost", "columnId", open) + " " + text("ifCanPost", "columnId", closed));
        // With a columnId given, the first node returned is that column itself.
        assertEquals(open, JSON.parseArray(text("loadColumnTreeNode", "columnId", open)).getJSONObject(0).getString("id"));
    }
}
