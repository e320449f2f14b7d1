package com.dornemex.portal.plt.cm.module.submt.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class SubmtActionTest extends CmCase {
    static final String A = "/plt_cm/submt/";

    private JSONObject authors(String... filter) throws Exception {
        return call(A + "AthuorCountQuery.action", join(filter, "pagingParam.pageNo", "1", "pagingParam.pageSize", "10"));
    }

    @Test
    public void mySubmissions() throws Exception { // 005-17
        signIn("administrator", "admin");
        assertEquals("/plt_cm/fragments/error/noLicense.jsp", view(A + "mySubmtManager.action", "source", "portlet"));
        String authorsRole = role("Authors 17");
        String c = column("Submit 17", "canContribute", "true", "subEdit", "1");
        String k1 = klass(c, "", "docAddRoleIDs", authorsRole), k2 = klass(c, k1);
        content(c, k1, "Sub 1", "isContribute", "true");
        content(c, k2, "Sub 2", "isContribute", "true");
        signIn("cm005", "cm005");
        content(c, k1, "Sub 3", "isContribute", "true");
        JSONObject page = authors("columnID", c, "classID", k1); // the class and the classes under it
        assertEquals(3, page.getIntValue("total"));
        assertEquals(2, page.getJSONArray("rows").size());
        assertEquals("2", page.getJSONArray("rows").getJSONObject(0).getString("count"));
        assertEquals(0, authors("columnID", c, "isFirst", "false", "beginDate", "2001-01-01", "endDate", "2001-01-02").getIntValue("total"));
    }

    @Test
    public void contribution() throws Exception { // 005-18
        signIn("administrator", "admin");
        String open = column("Open 18", "canContribute", "true", "subEdit", "1"), closed = column("Closed 18");
        String k = klass(open, "", "docAddRoleIDs", role("Authors 18")), shut = klass(closed, "");
        String tree = JSON.parseArray(body(A + "loadColumnTreeNode.action")).toString();
        assertTrue(tree.contains(k) && !tree.contains(shut)); // only columns open to contributions
        signIn("cm005", "cm005");
        assertEquals("true", body(A + "ifCanPost.action", "columnId", open));
        assertEquals("false", body(A + "ifCanPost.action", "columnId", closed));
        assertEquals(open, JSON.parseArray(body(A + "loadColumnTreeNode.action", "columnId", open)).getJSONObject(0).getString("id"));
    }
}
