/*
 * Checks the public actions: simplified and traditional Chinese conversion for a signed-in user,
 * and table export to SQL scripts as administrator. The export tests put a row in the database and
 * read the script and files written under WEB_ROOT/../exportsql. They remove the row in a finally
 * block, so a failed assertion does not leave it behind.
 */
package com.dornemex.portal.plt.portal.module.pub.action;

import static org.junit.Assert.*;

import com.dornemex.portal.web.JobTestCase;
import org.junit.Test;

public class PubActionsTest extends JobTestCase {
    @Test
    public void simplifiedAndTraditional() throws Exception {
        signIn("user", "user");
        // The same phrase is converted each way, so the two calls undo each other on this text.
        assertEquals("國家門戶", call("/plt_portal/pub/multiLanguage/CHSToCHT.action", "transChar", "国家门户").getString("result"));
        assertEquals("国家门户", call("/plt_portal/pub/multiLanguage/CHTToCHS.action", "transChar", "國家門戶").getString("result"));
    }

    @Test
    public void exportTables() throws Exception {
        signIn("administrator", "admin");
        assertTrue(call("/plt_portal/pub/exportData/exportData.action", "tableNames", "T_JP_PortletTmpl", "exportType", "sql").getBooleanValue("success"));
        // The export is reachable under both the exportData and the multiLanguage paths.
        assertTrue(call("/plt_portal/pub/multiLanguage/exportData.action", "tableNames", "T_JP_PortletTheme", "exportType", "sql").getBooleanValue("success"));
    }

    @Test
    public void exportedTextKeepsItsApostrophe() throws Exception {
        signIn("administrator", "admin");
        // The doubled quote is SQL escaping, so the stored name holds a single apostrophe. MERGE
        // with KEY inserts or replaces the row by FId.
        sql("MERGE INTO T_JP_SimpleReport (FId, FName) KEY(FId) VALUES ('pub-export-1', 'Tom''s report')");
        try {
            assertTrue(call("/plt_portal/pub/exportData/exportData.action", "tableNames", "T_JP_SimpleReport", "exportType", "sql").getBooleanValue("success"));
            String script = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(WEB_ROOT, "..", "exportsql", "T_JP_SimpleReport.sql")), "UTF-8");
            // The script must double the apostrophe again, so that the literal reads back as
            // stored.
            assertTrue(script, script.contains("'Tom''s report'"));
        } finally {
            sql("DELETE FROM T_JP_SimpleReport WHERE FId = 'pub-export-1'");
        }
    }

    @Test
    public void tableWithFilesButNoDocSuffixIsExported() throws Exception {
        signIn("administrator", "admin");
        sql("MERGE INTO T_JP_PubFile (FId, FDisplayName, FContent) KEY(FId) VALUES ('pub-export-2', 'Logo', X'89504E47')");
        java.nio.file.Path folder = java.nio.file.Paths.get(WEB_ROOT, "..", "exportsql"), file = folder.resolve("T_JP_PubFile/pub-export-2_FCONTENT.png");
        // Old output is deleted first, so files from an earlier run cannot satisfy the checks.
        java.nio.file.Files.deleteIfExists(folder.resolve("T_JP_PubFile.sql"));
        java.nio.file.Files.deleteIfExists(file);
        try {
            assertTrue(call("/plt_portal/pub/exportData/exportData.action", "tableNames", "T_JP_PubFile", "exportType", "sql").getBooleanValue("success"));
            String script = new String(java.nio.file.Files.readAllBytes(folder.resolve("T_JP_PubFile.sql")), "UTF-8");
            assertTrue(script, script.contains("'pub-export-2'"));
            // When the file holds the stored content, dropping its first byte leaves PNG.
            assertEquals("PNG", new String(java.nio.file.Files.readAllBytes(file), "ISO-8859-1").substring(1)); // the file itself beside the script
        } finally {
            sql("DELETE FROM T_JP_PubFile WHERE FId = 'pub-export-2'");
        }
    }
}
