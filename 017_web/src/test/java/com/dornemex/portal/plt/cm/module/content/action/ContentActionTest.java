package com.dornemex.portal.plt.cm.module.content.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.eip.cm.ContentManageFactory;
import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class ContentActionTest extends CmCase {
    static final String A = "/plt_cm/content/";

    private JSONObject query(String column, int pageSize, String... filter) throws Exception {
        return call(A + "editQuery.action", join(filter, "pagingParam.pageNo", "1", "pagingParam.pageSize", "" + pageSize, "columnID", column));
    }

    private JSONArray counts(String column) throws Exception {
        return call(A + "getDataCount.action", "columnID", column).getJSONArray("result");
    }

    @Test
    public void contentManager() throws Exception { // 005-06
        signIn("administrator", "admin");
        assertEquals("/plt_cm/fragments/error/noLicense.jsp", view(A + "contentManager.action"));
        assertTrue(ContentManageFactory.getLocalInstance(WebContextUtil.getEasContext(request)).hasBizzHandlePermission("cm_updateafterrelease"));
        String c = column("Content 06"), k = klass(c, "");
        content(c, k, "Alpha news");
        content(c, k, "Beta news", "ifPost", "true");
        content(c, k, "Gamma news");
        JSONObject page = query(c, 2);
        assertEquals(3, page.getIntValue("total"));
        assertEquals(2, page.getJSONArray("rows").size());
        assertEquals(1, query(c, 10, "title", "Beta").getIntValue("total"));
        assertEquals(1, query(c, 10, "status", "1").getIntValue("total"));
        JSONArray counts = counts(c);
        assertEquals(7, counts.size());
        assertEquals("0", counts.getString(0)); // no contributions waiting
    }

    @Test
    public void states() throws Exception { // 005-07
        signIn("administrator", "admin");
        String c = column("Content 07"), k = klass(c, "");
        String a = content(c, k, "Shown"), b = content(c, k, "Blanked"), d = content(c, k, "Deleted");
        assertTrue(call(A + "showContent.action", "ids", a + "," + b).getBooleanValue("success"));
        assertEquals("2", counts(c).getString(2));
        assertTrue(call(A + "hiddenContent.action", "ids", a).getBooleanValue("success"));
        assertTrue(call(A + "blankOutContents.action", "ids", b).getBooleanValue("success"));
        JSONArray counts = counts(c);
        assertEquals("1", counts.getString(4));
        assertEquals("1", counts.getString(6));
        assertEquals("0", call(A + "deleteContents.action", "ids", "").getString("result"));
        assertTrue(call(A + "deleteContents.action", "ids", d).getBooleanValue("success"));
        assertEquals(2, query(c, 10).getIntValue("total"));
    }

    @Test
    public void lookups() throws Exception { // 005-08
        signIn("administrator", "admin");
        String c = column("Content 08"), doc = content(c, klass(c, ""), "Looked up");
        JSONObject r = call(A + "getColumnTypeByDocId.action", "docId", doc).getJSONObject("result");
        assertEquals("10", r.getString("columnType"));
        assertEquals("sum Looked up", r.getString("colCount"));
        assertEquals("", call(A + "isHasAssignID.action", "ids", doc).getString("result"));
        sql("INSERT INTO T_WFR_AssignDetail (FID, FAssignID, FBizObjID) VALUES (?, 'cm005-assign', ?)", id("cm005-ad"), doc);
        assertEquals("cm005-assign", call(A + "isHasAssignID.action", "ids", doc).getString("result"));
        assertEquals("0", call(A + "getPicPath.action", "contentId", doc).getString("result")); // no picture
    }
}
