package com.dornemex.portal.plt.cm.module.content.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class DefaultEditActionTest extends CmCase {
    static final String A = "/plt_cm/content/";

    @Test
    public void defaultContent() throws Exception { // 005-10
        signIn("administrator", "admin");
        String c = column("Default 10"), k = klass(c, ""), doc = content(c, k, "Default one"), editors = role("Editors 10");
        assertTrue(call(A + "addRoleRange.action", "ids", editors, "names", "Editors 10").getBooleanValue("success")); // held in the session
        assertTrue(call(A + "addUrlRelate.action", "title", "Home", "url", "/portal/index.jsp").getBooleanValue("success"));
        content(c, k, "Default two", "contentId", doc, "operType", "update", "contentType", "2", "beginDate", "2024-02-01", "ifPost", "true");
        JSONObject d = call(A + "getDefalutContent.action", "id", doc).getJSONObject("result");
        assertEquals("Default two", d.getString("title"));
        assertEquals("2", d.getString("contentType"));
        assertEquals("2024-02-01", d.getString("beginDate"));
        assertEquals(1, count("SELECT COUNT(*) FROM T_CM_Content WHERE FID = ? AND FStatus = 1 AND FIsRoleControl = 1", doc));
        assertEquals(1, count("SELECT COUNT(*) FROM T_CM_RelateDoc WHERE FContentID = ?", doc));
        assertEquals(editors, value("SELECT FRoleId FROM T_CM_CMRoleRole WHERE FContentID = ?", doc));
        JSONObject r = call(A + "saveCommonContent.action", "contentId", doc, "classId", "", "operType", "add");
        assertFalse(r.getBooleanValue("success"));
        assertEquals("ClassId is null", r.getString("result"));
    }
}
