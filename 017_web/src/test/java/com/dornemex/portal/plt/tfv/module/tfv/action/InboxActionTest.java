/*
 * Tests the inbox actions (list with filters, markView, deleteFileView) for the signed-in user
 * against seeded documents and rows inserted by a test, and reads the tables back through value.
 * The sender's document lives in T_TFV_DocumentView, each receiver's copy in
 * T_TFV_DocViewReceivers, and its stored text in T_FME_Document under the document's FID. Deleting
 * a copy marks it deleted; the document and its text only go once no copy is held and the sender
 * has withdrawn it.
 */
package com.dornemex.portal.plt.tfv.module.tfv.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.web.PortalTestCase;
import com.dornemex.stub.HostDb;
import org.junit.Before;
import org.junit.Test;

/** The inbox of circulated documents (copies of T_TFV_DocViewReceivers): search, mark read, delete. */
public class InboxActionTest extends PortalTestCase {
    /**
     * Person ids of the administrator and user accounts, used as sender and receiver ids in
     * inserted rows and imported by MyboxActionTest.
     */
    public static final String ADMIN_PERSON = "4/oEcxJBU7h+cfk/2vbMBVBFUlM=", USER_PERSON = "Mrg5am+hPHwYIKj8Ba8dwVBFUlM=";

    /**
     * Returns the first column of the first row, or null when there is none; COUNT(*) queries
     * therefore yield strings such as "0".
     */
    public static String value(String sql, Object... params) throws Exception {
        com.dornemex.jdbc.rowset.IRowSet rs = HostDb.query(sql, params);
        return rs.next() ? rs.getString(1) : null;
    }

    @Before
    public void user() throws Exception {
        signIn("user", "user");
    }

    /**
     * Lists page 1 of size 10; extra parameters come as name-value pairs, so an odd count would
     * overrun the array.
     */
    private JSONArray inbox(String... params) throws Exception {
        newRequest();
        request.addParameter("pagingParam.pageNo", "1");
        request.addParameter("pagingParam.pageSize", "10");
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return json("/plt_tfv/inbox/inboxList.action").getJSONArray("rows");
    }

    /**
     * Same pairing of parameters as inbox, without paging, returning the whole JSON answer.
     */
    private JSONObject post(String uri, String... params) throws Exception {
        newRequest();
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return json(uri);
    }

    @Test
    public void searchAndMarkRead() throws Exception { // Uli's copies of the seeded November documents
        // The begin date limits the list to the two seeded copies held by the user.
        JSONArray rows = inbox("beginDate", "2026-11-01");
        assertEquals(2, rows.size());
        assertEquals("Holiday plan", rows.getJSONObject(0).getString("title")); // newest first
        assertEquals("Ada Admin", rows.getJSONObject(0).getString("sendPersonName"));
        // Adding the urgency filter leaves only the urgent copy, sd14Copy1u.
        assertEquals("sd14Copy1u", inbox("beginDate", "2026-11-01", "urgency", "urgent").getJSONObject(0).getString("docViewReceiveId"));
        // A later begin date drops the older of the two copies.
        assertEquals(1, inbox("beginDate", "2026-11-10").size());
        // Marks one copy as viewed; the filtered list after it must return that copy with
        // viewStatus "viewed".
        assertTrue(post("/plt_tfv/inbox/markView.action", "ids", "sd14Copy2u", "view", "viewed").getBooleanValue("success"));
        rows = inbox("beginDate", "2026-11-10", "viewStatus", "viewed");
        assertEquals(1, rows.size());
        assertEquals("viewed", rows.getJSONObject(0).getString("viewStatus"));
    }

    @Test
    public void deleteHidesTheCopyAndTheLastCopyTakesTheDocument() throws Exception { // the seeded office notices
        // The sender withdraws sd14Doc8 first, so the user's later delete removes that copy's last
        // holder.
        signIn("administrator", "admin"); // Ada withdraws the one sent to Uli only
        newRequest();
        request.addParameter("ids", "sd14Doc8");
        request.addParameter("sendStatus", "sended");
        assertTrue(json("/plt_tfv/mybox/deleteDocView.action").getBooleanValue("success"));
        signIn("user", "user");
        // Both notices still appear for the user, including the one the sender withdrew.
        assertEquals(2, inbox("title", "Office").size());
        // Copy ids and document ids are given as parallel comma-separated lists.
        assertTrue(post("/plt_tfv/inbox/deleteFileView.action", "ids", "sd14Copy7u,sd14Copy8u", "docViewIdS", "sd14Doc7,sd14Doc8")
                .getBooleanValue("success"));
        assertEquals(0, inbox("title", "Office").size());
        // The copy is kept and marked "deleted" rather than removed.
        assertEquals("deleted", value("SELECT FStatus FROM T_TFV_DocViewReceivers WHERE FID = ?", "sd14Copy7u"));
        // sd14Doc7 stays "availability" because its sender did not withdraw it.
        assertEquals("availability", value("SELECT FStatus FROM T_TFV_DocumentView WHERE FID = ?", "sd14Doc7"));
        // sd14Doc8 was withdrawn and its last copy is gone, so the document and all its receiver
        // rows are removed.
        assertEquals("0", value("SELECT COUNT(*) FROM T_TFV_DocumentView WHERE FID = ?", "sd14Doc8"));
        assertEquals("0", value("SELECT COUNT(*) FROM T_TFV_DocViewReceivers WHERE FDocViewID = ?", "sd14Doc8"));
    }

    @Test
    public void deleteKeepsTheStoredTextWhileAnotherCopyIsHeld() throws Exception { // Ada withdrew it; Uli and Ada still hold copies
        // Status "deleted" marks a document its sender has already withdrawn.
        sql("INSERT INTO T_TFV_DocumentView (FID, FTitle, FStatus, FSendPersonID, FUrgency, FSentTime, FDisplaySize, FText)"
                + " VALUES ('t14inDoc1', 'Fire drill', 'deleted', ?, 'normal', TIMESTAMP '2026-10-10 09:00:00', '1KB', 'Drill on Friday.')", ADMIN_PERSON);
        sql("INSERT INTO T_TFV_DocViewReceivers (FID, FDocViewID, FPersonID, FPersonFlag, FStatus, FViewStatus) VALUES"
                + " ('t14inCopy1u', 't14inDoc1', ?, 1, 'availability', 'unview'), ('t14inCopy1a', 't14inDoc1', ?, 1, 'availability', 'unview')",
                USER_PERSON, ADMIN_PERSON);
        // The stored text shares the document's FID.
        sql("INSERT INTO T_FME_Document (FID, FName_l2, FContent) VALUES ('t14inDoc1', 'text.txt', X'4472696C6C')");
        assertTrue(post("/plt_tfv/inbox/deleteFileView.action", "ids", "t14inCopy1u", "docViewIdS", "t14inDoc1").getBooleanValue("success"));
        assertEquals("deleted", value("SELECT FStatus FROM T_TFV_DocViewReceivers WHERE FID = ?", "t14inCopy1u"));
        // The text stays because the administrator still holds a copy.
        assertEquals("1", value("SELECT COUNT(*) FROM T_FME_Document WHERE FID = ?", "t14inDoc1"));
        signIn("administrator", "admin"); // the last copy takes the document and its stored text
        // Deleting the administrator's copy, the last one held, removes the document and its
        // stored text.
        assertTrue(post("/plt_tfv/inbox/deleteFileView.action", "ids", "t14inCopy1a", "docViewIdS", "t14inDoc1").getBooleanValue("success"));
        assertEquals("0", value("SELECT COUNT(*) FROM T_TFV_DocumentView WHERE FID = ?", "t14inDoc1"));
        assertEquals("0", value("SELECT COUNT(*) FROM T_FME_Document WHERE FID = ?", "t14inDoc1"));
    }
}
