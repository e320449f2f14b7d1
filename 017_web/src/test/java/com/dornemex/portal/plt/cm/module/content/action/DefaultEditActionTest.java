/*
 * Exercises the default-content actions under /plt_cm/content/ through the shared CmCase helpers,
 * checking outcomes both in action answers and directly in the content tables. One test updates
 * and posts a content with a role range and a related link. Another sends a content id that is not
 * an id. A third makes saving the range fail and checks that the role-control flag survives.
 */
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
        // The update sets type 2 and a new begin date and posts the content; the role range and
        // related link added just before are saved with it.
        content(c, k, "Default two", "contentId", doc, "operType", "update", "contentType", "2", "beginDate", "2024-02-01", "ifPost", "true");
        assertEquals("Default two 2 2024-02-01", fields(obj("getDefalutContent", "id", doc), "title", "contentType", "beginDate"));
        // Adds two counts in one query: 1 when the content row is posted (status 1) and
        // role-controlled, plus the number of related-document rows. So 2 means both hold, with
        // one relation.
        assertEquals(2, count("SELECT (SELECT COUNT(*) FROM T_CM_Content WHERE FID = ? AND FStatus = 1 AND FIsRoleControl = 1) + (SELECT COUNT(*) "
                + "FROM T_CM_RelateDoc WHERE FContentID = ?)", doc, doc)); // posted, with its range and related document
        assertEquals(editors, value("SELECT FRoleId FROM T_CM_CMRoleRole WHERE FContentID = ?", doc));
        // An add with an empty classId is refused with the message ClassId is null.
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
        // After the refused save, the range of the earlier content is unchanged and no content row
        // carries the literal id.
        assertEquals(editors, value("SELECT FRoleId FROM T_CM_CMRoleRole WHERE FContentID = ?", doc));
        assertEquals(0, count("SELECT COUNT(*) FROM T_CM_Content WHERE FID = ?", "zz' OR '1'='1"));
    }

    @Test
    public void failedRangeSaveIsReportedAndKeepsTheRoleControl() throws Exception { // the person row is refused: its department name is too long
        as("administrator");
        String c = column("Default 12"), k = klass(c, "");
        assertTrue(ok("addRoleRange", "ids", EDITORS, "names", "Editors 12"));
        String doc = content(c, k, "Ranged 12");
        // The department name is 300 S characters, made by replacing the NUL chars of a new char
        // array.
        assertTrue(ok("addPersonRange", "ids", "Mrg5am+hPHwYIKj8Ba8dwVBFUlM=", "names", "Uli User", "adminIds", "GQ6aqPpxWXXVYyAHD5W3GU9SR1U=", "depNames",
                new String(new char[300]).replace('\0', 'S'), "depFullNames", "Dornemex_Sales"));
        fail("saveCommonContent", "contentId", doc, "title", "Ranged 12", "columnId", c, "classId", k, "summary", "x", "beginDate", "2024-01-01", "endDate",
                "2030-12-31", "contentType", "1", "ifPost", "false", "ifPostEdit", "false", "isContribute", "false", "columnType", "10", "operType", "update");
        // The query selects the flag itself, so the expected 1 is its value, not a row count.
        assertEquals(1, count("SELECT FIsRoleControl FROM T_CM_Content WHERE FID = ?", doc));
    }
}
