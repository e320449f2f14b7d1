package com.dornemex.portal.plt.cm.module.content.action;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class DefaultEditActionTest extends CmCase {
    {
        ns = "/plt_cm/content/";
    }

    @Test
    public void defaultContent() throws Exception {
        as("administrator");
        String c = column("Default 10"), k = klass(c, ""), doc = content(c, k, "Default one"), editors = EDITORS;
        assertTrue(ok("addRoleRange", "ids", editors, "names", "Editors 10")); // held in the session
        assertTrue(ok("addUrlRelate", "title", "Home", "url", "/portal/index.jsp"));
        // This update, with ifPost true, posts the content and saves the session's role range and
        // related URL with it.
        content(c, k, "Default two", "contentId", doc, "operType", "update", "contentType", "2", "beginDate", "2024-02-01", "ifPost", "true");
        assertEquals("Default two 2 2024-02-01", fields(obj("getDefalutContent", "id", doc), "title", "contentType", "beginDate"));
        // The two counts add 1 for the posted, role-controlled content row and 1 for its related
        // document row.
        assertEquals(2, count("SELECT (SELECT COUNT(*) FROM T_CM_Content WHERE FID = ? AND FStatus = 1 AND FIsRoleControl = 1) + (SELECT COUNT(*) "
                + "FROM T_CM_RelateDoc WHERE FContentID = ?)", doc, doc)); // posted, with its range and related document
        assertEquals(editors, value("SELECT FRoleId FROM T_CM_CMRoleRole WHERE FContentID = ?", doc));
        // operType add without a class id fails with this exact message.
        assertEquals("ClassId is null", fail("saveCommonContent", "contentId", doc, "classId", "", "operType", "add"));
    }

    @Test
    public void contentIdThatIsNoIdIsRefused() throws Exception { // the id reaches the OQL of the publish range only when it is one
        as("administrator");
        String c = column("Default 11"), k = klass(c, ""), editors = EDITORS;
        assertTrue(ok("addRoleRange", "ids", editors, "names", "Editors 11"));
        String doc = content(c, k, "Kept range");
        text("saveCommonContent", "contentId", "zz' OR '1'='1", "title", "x", "columnId", c, "classId", k, "summary", "x", "beginDate", "2024-01-01", "endDate",
                "2030-12-31", "contentType", "1", "ifPost", "false", "ifPostEdit", "false", "isContribute", "false", "columnType", "10", "operType", "add"); // refused: error 500
        // doc's saved range is unchanged, and no content row carries the refused id, so the save
        // matched nothing beyond the id it was given.
        assertEquals(editors, value("SELECT FRoleId FROM T_CM_CMRoleRole WHERE FContentID = ?", doc));
        assertEquals(0, count("SELECT COUNT(*) FROM T_CM_Content WHERE FID = ?", "zz' OR '1'='1"));
    }
}
