package com.dornemex.portal.plt.tfv.module.tfv.action;

import static com.dornemex.portal.plt.tfv.module.tfv.action.InboxActionTest.USER_PERSON;
import static com.dornemex.portal.plt.tfv.module.tfv.action.InboxActionTest.copy;
import static com.dornemex.portal.plt.tfv.module.tfv.action.InboxActionTest.doc;
import static com.dornemex.portal.plt.tfv.module.tfv.action.InboxActionTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.web.PortalTestCase;
import org.junit.Before;
import org.junit.Test;

/** 014-02: the sent box: search, receivers, detail with who has read it, delete. */
public class MyboxActionTest extends PortalTestCase {
    @Before
    public void admin() throws Exception {
        signIn("administrator", "admin");
    }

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
    public void searchReceiversAndDetail() throws Exception {
        doc("t14myDoc1", "t14myA Report", "availability", "urgent", "2026-04-01 09:00:00");
        doc("t14myDoc2", "t14myA Minutes", "availability", "normal", "2026-04-02 09:00:00");
        doc("t14myDoc3", "t14myA Draft", "draft", "normal", "2026-04-03 09:00:00");
        copy("t14myCopy1u", "t14myDoc1", USER_PERSON, 1);
        copy("t14myCopy1a", "t14myDoc1", InboxActionTest.ADMIN_PERSON, 2);
        sql("UPDATE T_TFV_DocViewReceivers SET FViewStatus = 'viewed', FViewTime = TIMESTAMP '2026-04-01 10:15:00' WHERE FID = 't14myCopy1u'");
        assertEquals(2, call("/plt_tfv/mybox/myboxList.action", "title", "t14myA").getIntValue("total"));
        assertEquals("t14myDoc3", call("/plt_tfv/mybox/myboxList.action", "title", "t14myA", "sendStatus", "draft")
                .getJSONArray("rows").getJSONObject(0).getString("docViewId"));
        assertEquals(1, call("/plt_tfv/mybox/myboxList.action", "title", "t14myA", "receiversId", USER_PERSON).getIntValue("total"));
        assertEquals("Uli User;Ada Admin", call("/plt_tfv/mybox/getReceivers.action", "docViewId", "t14myDoc1").getString("result"));
        assertFalse(call("/plt_tfv/mybox/getReceivers.action", "docViewId", "t14myNone").getBooleanValue("success"));
        JSONObject detail = call("/plt_tfv/mybox/docViewDetail.action", "id", "t14myDoc1", "sendType", "sended").getJSONObject("result");
        assertEquals("urgent", detail.getString("urgency"));
        assertEquals("t14myA Report text", detail.getString("bodyContent"));
        assertEquals("Uli User(2026-04-01 10:15)", detail.getString("personOfHasRead"));
        assertEquals("Ada Admin", detail.getString("personOfNotRead"));
    }

    @Test
    public void detailReadsTheAttachedBodyAndMarksTheReceiversCopyRead() throws Exception {
        doc("t14myDoc4", "t14myB Attached", "availability", "normal", "2026-04-04 09:00:00");
        copy("t14myCopy4a", "t14myDoc4", InboxActionTest.ADMIN_PERSON, 1);
        sql("MERGE INTO T_BAS_Attachment (FID, FName_l2, FFile) KEY(FID) VALUES ('t14myAtt4', 'body.txt', ?)", "Body from file".getBytes("UTF-8"));
        sql("MERGE INTO T_BAS_BoAttchAsso (FID, FBoID, FAttachmentID) KEY(FID) VALUES ('t14myAsso4', 't14myDoc4', 't14myAtt4')");
        JSONObject detail = call("/plt_tfv/mybox/docViewDetail.action", "id", "t14myDoc4", "sendType", "receive", "viewState", "unview")
                .getJSONObject("result");
        assertEquals("Body from file", detail.getString("bodyContent"));
        assertEquals("viewed", value("SELECT FViewStatus FROM T_TFV_DocViewReceivers WHERE FID = ?", "t14myCopy4a"));
    }

    @Test
    public void deleteSentKeepsItForReceiversAndDeleteDraftRemovesIt() throws Exception {
        doc("t14myDoc5", "t14myC Sent", "availability", "normal", "2026-04-05 09:00:00");
        copy("t14myCopy5", "t14myDoc5", USER_PERSON, 1);
        doc("t14myDoc6", "t14myC Draft", "draft", "normal", "2026-04-06 09:00:00");
        assertTrue(call("/plt_tfv/mybox/deleteDocView.action", "ids", "t14myDoc5", "sendStatus", "sended").getBooleanValue("success"));
        assertTrue(call("/plt_tfv/mybox/deleteDocView.action", "ids", "t14myDoc6", "sendStatus", "draft").getBooleanValue("success"));
        assertEquals(0, call("/plt_tfv/mybox/myboxList.action", "title", "t14myC").getIntValue("total"));
        assertEquals("deleted", value("SELECT FStatus FROM T_TFV_DocumentView WHERE FID = ?", "t14myDoc5"));
        assertEquals("0", value("SELECT COUNT(*) FROM T_TFV_DocumentView WHERE FID = ?", "t14myDoc6"));
    }
}
