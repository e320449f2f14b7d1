/*
 * Tests the sent-box actions as the administrator by default: listing with filters, receiver
 * names, detail with who has read it, and deletion. It reuses the person ids and the value query
 * from InboxActionTest, and document inserts test rows in the same three tables. The delete rules
 * checked here are that a sent document still held by a receiver is marked "deleted" and keeps its
 * stored text, one with no live copy is removed with its text, drafts are removed, and other users
 * are refused.
 */
package com.dornemex.portal.plt.tfv.module.tfv.action;

import static com.dornemex.portal.plt.tfv.module.tfv.action.InboxActionTest.ADMIN_PERSON;
import static com.dornemex.portal.plt.tfv.module.tfv.action.InboxActionTest.USER_PERSON;
import static com.dornemex.portal.plt.tfv.module.tfv.action.InboxActionTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.web.PortalTestCase;
import org.junit.Before;
import org.junit.Test;

/** The sent box: search, receivers, detail with who has read it, delete. */
public class MyboxActionTest extends PortalTestCase {
    @Before
    public void admin() throws Exception {
        signIn("administrator", "admin");
    }

    /**
     * Every request, list or not, gets page 1 of size 10 and then the name-value pairs in order.
     */
    private JSONObject call(String uri, String... params) throws Exception {
        newRequest();
        request.addParameter("pagingParam.pageNo", "1");
        request.addParameter("pagingParam.pageSize", "10");
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return json(uri);
    }

    @Test
    public void searchReceiversAndDetail() throws Exception { // the seeded November documents: two sent, a draft
        // A begin and end date pair, put in front of each list filter by list.
        String[] nov = {"beginDate", "2026-11-01", "endDate", "2026-12-31"};
        // The two sent documents in the range are counted; the draft only shows up when sendStatus
        // is "draft", as the next check shows.
        assertEquals(2, list(nov).getIntValue("total"));
        assertEquals("sd14Doc3", list(nov, "sendStatus", "draft").getJSONArray("rows").getJSONObject(0).getString("docViewId"));
        // A receiver and an urgency filter combined narrow the sent documents to one.
        assertEquals(1, list(nov, "receiversId", USER_PERSON, "urgency", "urgent").getIntValue("total"));
        // Receiver names come joined with ";" in a single string.
        assertEquals("Uli User;Ada Admin", call("/plt_tfv/mybox/getReceivers.action", "docViewId", "sd14Doc1").getString("result"));
        // An unknown document id makes the action report failure.
        assertFalse(call("/plt_tfv/mybox/getReceivers.action", "docViewId", "t14myNone").getBooleanValue("success"));
        signIn("user", "user"); // Uli opens his copy
        // The user opens his copy as a receiver with viewState "unview", which must record the
        // read for the sender's detail below.
        call("/plt_tfv/mybox/docViewDetail.action", "id", "sd14Doc1", "sendType", "receive", "viewState", "unview");
        signIn("administrator", "admin");
        JSONObject detail = call("/plt_tfv/mybox/docViewDetail.action", "id", "sd14Doc1", "sendType", "sended").getJSONObject("result");
        assertEquals("urgent", detail.getString("urgency"));
        assertEquals("Please read the budget.", detail.getString("bodyContent"));
        // The reader's entry starts with his name and an opening parenthesis; the whole detail is
        // printed if the check fails.
        assertTrue(detail.toString(), detail.getString("personOfHasRead").startsWith("Uli User(2"));
        // The administrator's own copy is still unread, so that name is listed as not having read
        // it.
        assertEquals("Ada Admin", detail.getString("personOfNotRead"));
    }

    /**
     * Copies the dates into a longer array and appends the filters after them, so the dates always
     * come first in the request.
     */
    private JSONObject list(String[] dates, String... params) throws Exception {
        String[] all = java.util.Arrays.copyOf(dates, dates.length + params.length);
        System.arraycopy(params, 0, all, dates.length, params.length);
        return call("/plt_tfv/mybox/myboxList.action", all);
    }

    @Test
    public void detailReadsTheAttachedBodyAndMarksTheReceiversCopyRead() throws Exception { // the seeded survey's body is a file
        // The body of this seeded document is read from its attached file, and opening it as a
        // receiver marks the administrator's copy viewed.
        JSONObject detail = call("/plt_tfv/mybox/docViewDetail.action", "id", "sd14Doc4", "sendType", "receive", "viewState", "unview")
                .getJSONObject("result");
        assertEquals("The canteen survey is attached.", detail.getString("bodyContent"));
        assertEquals("viewed", value("SELECT FViewStatus FROM T_TFV_DocViewReceivers WHERE FID = ?", "sd14Copy4a"));
    }

    @Test
    public void deleteSentKeepsItForReceiversAndDeleteDraftRemovesIt() throws Exception {
        assertTrue(call("/plt_tfv/mybox/deleteDocView.action", "ids", "sd14Doc5", "sendStatus", "sended").getBooleanValue("success"));
        assertTrue(call("/plt_tfv/mybox/deleteDocView.action", "ids", "sd14Doc6", "sendStatus", "draft").getBooleanValue("success"));
        // Neither deleted document is listed under their shared title any more.
        assertEquals(0, call("/plt_tfv/mybox/myboxList.action", "title", "Parking rules").getIntValue("total"));
        // The sent document is only marked "deleted", while the draft row is removed.
        assertEquals("deleted", value("SELECT FStatus FROM T_TFV_DocumentView WHERE FID = ?", "sd14Doc5"));
        assertEquals("0", value("SELECT COUNT(*) FROM T_TFV_DocumentView WHERE FID = ?", "sd14Doc6"));
    }

    /**
     * Copies come in triples of copy id, person id and copy status, so the array length must be a
     * multiple of 3; the title and text are built from the id.
     */
    private static void document(String id, String status, String... copies) throws Exception { // Ada's document, a stored text, copies: id, person, status
        sql("INSERT INTO T_TFV_DocumentView (FID, FTitle, FStatus, FSendPersonID, FUrgency, FSentTime, FDisplaySize, FText)"
                + " VALUES (?, 'Notice ' || ?, ?, ?, 'normal', TIMESTAMP '2026-10-11 09:00:00', '1KB', 'Text of ' || ?)", id, id, status, ADMIN_PERSON, id);
        sql("INSERT INTO T_FME_Document (FID, FName_l2, FContent) VALUES (?, 'text.txt', X'54657874')", id);
        for (int i = 0; i < copies.length; i += 3) {
            sql("INSERT INTO T_TFV_DocViewReceivers (FID, FDocViewID, FPersonID, FPersonFlag, FStatus, FViewStatus) VALUES (?, ?, ?, 1, ?, 'unview')",
                    copies[i], id, copies[i + 1], copies[i + 2]);
        }
    }

    @Test
    public void deleteSentKeepsTheStoredTextUntilNoCopyIsLeft() throws Exception {
        document("t14myDoc1", "availability", "t14myCopy1u", USER_PERSON, "availability");
        document("t14myDoc2", "availability", "t14myCopy2u", USER_PERSON, "deleted");
        // Two documents in one call: one with a live copy, one whose only copy is already deleted.
        assertTrue(call("/plt_tfv/mybox/deleteDocView.action", "ids", "t14myDoc1,t14myDoc2", "sendStatus", "sended").getBooleanValue("success"));
        assertEquals("deleted", value("SELECT FStatus FROM T_TFV_DocumentView WHERE FID = ?", "t14myDoc1"));
        assertEquals("1", value("SELECT COUNT(*) FROM T_FME_Document WHERE FID = ?", "t14myDoc1")); // Uli still holds it
        // With no live copy left, the second document goes with its stored text.
        assertEquals("0", value("SELECT COUNT(*) FROM T_TFV_DocumentView WHERE FID = ?", "t14myDoc2"));
        assertEquals("0", value("SELECT COUNT(*) FROM T_FME_Document WHERE FID = ?", "t14myDoc2"));
        signIn("user", "user"); // Uli deletes the last copy: the document and its text go
        newRequest();
        // Copy id and document id are passed as parallel lists, as the inbox delete expects.
        params("ids", "t14myCopy1u", "docViewIdS", "t14myDoc1");
        assertTrue(json("/plt_tfv/inbox/deleteFileView.action").getBooleanValue("success"));
        // The sender had withdrawn it, so deleting the last copy removes the document and its
        // text.
        assertEquals("0", value("SELECT COUNT(*) FROM T_TFV_DocumentView WHERE FID = ?", "t14myDoc1"));
        assertEquals("0", value("SELECT COUNT(*) FROM T_FME_Document WHERE FID = ?", "t14myDoc1"));
    }

    @Test
    public void othersCanNeitherDeleteNorReadADocument() throws Exception { // Ada's notice to herself and her draft; Uli tries them
        // Sent to the administrator only; the draft has no copies at all.
        document("t14myDoc3", "availability", "t14myCopy3a", ADMIN_PERSON, "availability");
        document("t14myDoc4", "draft");
        signIn("user", "user");
        // The user is neither sender nor receiver, so both deletes fail and the rows below stay
        // unchanged.
        assertFalse(call("/plt_tfv/mybox/deleteDocView.action", "ids", "t14myDoc3", "sendStatus", "sended").getBooleanValue("success"));
        assertFalse(call("/plt_tfv/mybox/deleteDocView.action", "ids", "t14myDoc4", "sendStatus", "draft").getBooleanValue("success"));
        assertEquals("availability", value("SELECT FStatus FROM T_TFV_DocumentView WHERE FID = ?", "t14myDoc3"));
        assertEquals("draft", value("SELECT FStatus FROM T_TFV_DocumentView WHERE FID = ?", "t14myDoc4"));
        assertEquals("1", value("SELECT COUNT(*) FROM T_FME_Document WHERE FID = ?", "t14myDoc3"));
        // The detail request fails for the user, and the body text must not appear anywhere in the
        // answer.
        JSONObject detail = call("/plt_tfv/mybox/docViewDetail.action", "id", "t14myDoc3", "sendType", "receive", "viewState", "unview");
        assertFalse(detail.getBooleanValue("success"));
        assertFalse(detail.toString(), detail.toString().contains("Text of t14myDoc3"));
        signIn("administrator", "admin"); // the sender and receiver still reads and deletes them
        // As sender the administrator gets the body built by document, "Text of " followed by the
        // id.
        assertEquals("Text of t14myDoc3", call("/plt_tfv/mybox/docViewDetail.action", "id", "t14myDoc3", "sendType", "sended")
                .getJSONObject("result").getString("bodyContent"));
        // The same draft delete the user could not make succeeds for its sender.
        assertTrue(call("/plt_tfv/mybox/deleteDocView.action", "ids", "t14myDoc4", "sendStatus", "draft").getBooleanValue("success"));
        assertEquals("0", value("SELECT COUNT(*) FROM T_TFV_DocumentView WHERE FID = ?", "t14myDoc4"));
    }
}
