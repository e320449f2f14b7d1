package com.dornemex.portal.plt.tfv.module.tfv.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.web.PortalTestCase;
import com.dornemex.stub.HostDb;
import org.junit.Before;
import org.junit.Test;

/** 014-01: the inbox of circulated documents (copies of T_TFV_DocViewReceivers): search, mark read, delete. */
public class InboxActionTest extends PortalTestCase {
    public static final String ADMIN_PERSON = "4/oEcxJBU7h+cfk/2vbMBVBFUlM=", USER_PERSON = "Mrg5am+hPHwYIKj8Ba8dwVBFUlM=";

    public static void doc(String id, String title, String status, String urgency, String sent) throws Exception {
        sql("MERGE INTO T_TFV_DocumentView (FID, FTitle, FStatus, FSendPersonID, FUrgency, FSentTime, FDisplaySize, FIsMarkView, FText)"
                + " KEY(FID) VALUES (?, ?, ?, ?, ?, ?, '2KB', 1, ?)", id, title, status, ADMIN_PERSON, urgency, java.sql.Timestamp.valueOf(sent), title + " text");
    }

    public static void copy(String id, String doc, String person, int flag) throws Exception {
        sql("MERGE INTO T_TFV_DocViewReceivers (FID, FDocViewID, FPersonID, FPersonFlag, FStatus, FViewStatus) KEY(FID)"
                + " VALUES (?, ?, ?, ?, 'availability', 'unview')", id, doc, person, flag);
    }

    public static String value(String sql, Object... params) throws Exception {
        com.dornemex.jdbc.rowset.IRowSet rs = HostDb.query(sql, params);
        return rs.next() ? rs.getString(1) : null;
    }

    @Before
    public void user() throws Exception {
        signIn("user", "user");
    }

    private JSONArray inbox(String... params) throws Exception {
        newRequest();
        request.addParameter("pagingParam.pageNo", "1");
        request.addParameter("pagingParam.pageSize", "10");
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return json("/plt_tfv/inbox/inboxList.action").getJSONArray("rows");
    }

    private JSONObject post(String uri, String... params) throws Exception {
        newRequest();
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return json(uri);
    }

    @Test
    public void searchAndMarkRead() throws Exception {
        doc("t14inDoc1", "t14in Budget", "availability", "urgent", "2026-01-10 09:00:00");
        doc("t14inDoc2", "t14in Holiday", "availability", "normal", "2026-02-10 09:00:00");
        copy("t14inCopy1", "t14inDoc1", USER_PERSON, 1);
        copy("t14inCopy2", "t14inDoc2", USER_PERSON, 1);
        JSONArray rows = inbox("title", "t14in");
        assertEquals(2, rows.size());
        assertEquals("t14in Holiday", rows.getJSONObject(0).getString("title")); // newest first
        assertEquals("Ada Admin", rows.getJSONObject(0).getString("sendPersonName"));
        assertEquals("t14inCopy1", inbox("title", "t14in", "urgency", "urgent").getJSONObject(0).getString("docViewReceiveId"));
        assertEquals(1, inbox("title", "t14in", "beginDate", "2026-2-1").size());
        assertTrue(post("/plt_tfv/inbox/markView.action", "ids", "t14inCopy1", "view", "viewed").getBooleanValue("success"));
        rows = inbox("title", "t14in", "viewStatus", "viewed");
        assertEquals(1, rows.size());
        assertEquals("viewed", rows.getJSONObject(0).getString("viewStatus"));
    }

    @Test
    public void deleteHidesTheCopyAndTheLastCopyTakesTheDocument() throws Exception {
        doc("t14inDoc3", "t14del Shared", "availability", "normal", "2026-03-01 09:00:00");
        copy("t14inCopy3", "t14inDoc3", USER_PERSON, 1);
        copy("t14inCopy3a", "t14inDoc3", ADMIN_PERSON, 2);
        doc("t14inDoc4", "t14del Withdrawn", "deleted", "normal", "2026-03-02 09:00:00");
        copy("t14inCopy4", "t14inDoc4", USER_PERSON, 1);
        assertEquals(2, inbox("title", "t14del").size());
        assertTrue(post("/plt_tfv/inbox/deleteFileView.action", "ids", "t14inCopy3,t14inCopy4", "docViewIdS", "t14inDoc3,t14inDoc4")
                .getBooleanValue("success"));
        assertEquals(0, inbox("title", "t14del").size());
        assertEquals("deleted", value("SELECT FStatus FROM T_TFV_DocViewReceivers WHERE FID = ?", "t14inCopy3"));
        assertEquals("availability", value("SELECT FStatus FROM T_TFV_DocumentView WHERE FID = ?", "t14inDoc3"));
        assertEquals("0", value("SELECT COUNT(*) FROM T_TFV_DocumentView WHERE FID = ?", "t14inDoc4"));
        assertEquals("0", value("SELECT COUNT(*) FROM T_TFV_DocViewReceivers WHERE FDocViewID = ?", "t14inDoc4"));
    }
}
