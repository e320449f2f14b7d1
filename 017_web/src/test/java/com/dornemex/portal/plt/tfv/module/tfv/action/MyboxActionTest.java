package com.dornemex.portal.plt.tfv.module.tfv.action;

import static com.dornemex.portal.plt.tfv.module.tfv.action.InboxActionTest.USER_PERSON;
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
    public void searchReceiversAndDetail() throws Exception { // the seeded November documents: two sent, a draft
        String[] nov = {"beginDate", "2026-11-01", "endDate", "2026-12-31"};
        assertEquals(2, list(nov).getIntValue("total"));
        assertEquals("sd14Doc3", list(nov, "sendStatus", "draft").getJSONArray("rows").getJSONObject(0).getString("docViewId"));
        assertEquals(1, list(nov, "receiversId", USER_PERSON, "urgency", "urgent").getIntValue("total"));
        assertEquals("Uli User;Ada Admin", call("/plt_tfv/mybox/getReceivers.action", "docViewId", "sd14Doc1").getString("result"));
        assertFalse(call("/plt_tfv/mybox/getReceivers.action", "docViewId", "t14myNone").getBooleanValue("success"));
        signIn("user", "user"); // Uli opens his copy
        call("/plt_tfv/mybox/docViewDetail.action", "id", "sd14Doc1", "sendType", "receive", "viewState", "unview");
        signIn("administrator", "admin");
        JSONObject detail = call("/plt_tfv/mybox/docViewDetail.action", "id", "sd14Doc1", "sendType", "sended").getJSONObject("result");
        assertEquals("urgent", detail.getString("urgency"));
        assertEquals("Please read the budget.", detail.getString("bodyContent"));
        assertTrue(detail.toString(), detail.getString("personOfHasRead").startsWith("Uli User(2"));
        assertEquals("Ada Admin", detail.getString("personOfNotRead"));
    }

    private JSONObject list(String[] dates, String... params) throws Exception {
        String[] all = java.util.Arrays.copyOf(dates, dates.length + params.length);
        System.arraycopy(params, 0, all, dates.length, params.length);
        return call("/plt_tfv/mybox/myboxList.action", all);
    }

    @Test
    public void detailReadsTheAttachedBodyAndMarksTheReceiversCopyRead() throws Exception { // the seeded survey's body is a file
        JSONObject detail = call("/plt_tfv/mybox/docViewDetail.action", "id", "sd14Doc4", "sendType", "receive", "viewState", "unview")
                .getJSONObject("result");
        assertEquals("The canteen survey is attached.", detail.getString("bodyContent"));
        assertEquals("viewed", value("SELECT FViewStatus FROM T_TFV_DocViewReceivers WHERE FID = ?", "sd14Copy4a"));
    }

    @Test
    public void deleteSentKeepsItForReceiversAndDeleteDraftRemovesIt() throws Exception {
        assertTrue(call("/plt_tfv/mybox/deleteDocView.action", "ids", "sd14Doc5", "sendStatus", "sended").getBooleanValue("success"));
        assertTrue(call("/plt_tfv/mybox/deleteDocView.action", "ids", "sd14Doc6", "sendStatus", "draft").getBooleanValue("success"));
        assertEquals(0, call("/plt_tfv/mybox/myboxList.action", "title", "Parking rules").getIntValue("total"));
        assertEquals("deleted", value("SELECT FStatus FROM T_TFV_DocumentView WHERE FID = ?", "sd14Doc5"));
        assertEquals("0", value("SELECT COUNT(*) FROM T_TFV_DocumentView WHERE FID = ?", "sd14Doc6"));
    }
}
