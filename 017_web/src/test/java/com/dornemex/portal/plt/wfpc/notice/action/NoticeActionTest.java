/*
 * Checks the notice actions against T_BAS_Message for a seeded user who already has notices.
 * showNotice pages the unread notices by business type, and setNoticeRead drops one from that
 * list. getNoticesByItems answers with a plain JSON array for the feed. handleNotice and
 * handleUrgentAssignInNotice give the page to forward to and the address for opening an
 * assignment. The static message helper seeds rows for other tests as well.
 */
package com.dornemex.portal.plt.wfpc.notice.action;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.web.PortalTestCase;
import java.sql.Timestamp;
import org.junit.Before;
import org.junit.Test;

/** The user's unread notices (T_BAS_Message): list by type, mark read, feed, "more", the urgent task. */
public class NoticeActionTest extends PortalTestCase {
    /**
     * MERGE with KEY(FID) upserts, so a rerun replaces the row instead of adding another. Sender
     * and type are fixed, and time must be in Timestamp.valueOf form, yyyy-mm-dd hh:mm:ss.
     */
    public static void message(String id, String receiver, String title, int bizType, int status, String sourceId, String sourceIds, String time) throws Exception {
        sql("MERGE INTO T_BAS_Message (FID, FTitle_l2, FSender_l2, FType, FBizType, FStatus, FReceiver, FReceiveTime, FSourceID, FSourceIDs)"
                + " KEY(FID) VALUES (?, ?, 'Ada Admin', 0, ?, ?, ?, ?, ?, ?)", id, title, bizType, status, receiver, Timestamp.valueOf(time), sourceId, sourceIds);
    }

    @Before
    public void notices() throws Exception {
        signIn("nora", "nora"); // the seeded user with notices of each kind
    }

    /**
     * Page 1 with five rows per page, so up to five unread notices come back.
     */
    private JSONArray list(String bizType) throws Exception {
        newRequest();
        request.addParameter("pagingParam.pageNo", "1");
        request.addParameter("pageSizeSetting", "5");
        request.addParameter("bizType", bizType);
        return json("/plt_wfpc/notice/showNotice.action").getJSONArray("rows");
    }

    @Test
    public void listByTypeAndMarkRead() throws Exception {
        JSONArray all = list("all");
        // "all" gives three notices and "10" narrows them to that type; an unknown value falls
        // back to all three, while "other" matches none of this user's notices.
        assertEquals(3, all.size());
        assertEquals("Meeting moved", all.getJSONObject(0).getString("title"));
        assertEquals("Contract approved", list("10").getJSONObject(0).getString("title"));
        assertEquals(3, list("unknown").size());
        assertEquals(0, list("other").size());
        newRequest();
        request.addParameter("msgId", "sd15nParcel");
        executeAction("/plt_wfpc/notice/setNoticeRead.action");
        // Once one notice is marked read, the unread list shrinks from 3 to 2.
        assertEquals(2, list("all").size());
    }

    @Test
    public void conditionOfTheNoticePortletNarrowsTheList() throws Exception {
        newRequest();
        request.addParameter("pagingParam.pageNo", "1");
        request.addParameter("pageSizeSetting", "5");
        request.addParameter("bizType", "all");
        request.addParameter("sql", " and FTitle_l2 like '%Meeting%'"); // as the portlet's edit mode builds it
        JSONArray rows = json("/plt_wfpc/notice/showNotice.action").getJSONArray("rows");
        assertEquals(1, rows.size());
        assertEquals("Meeting moved", rows.getJSONObject(0).getString("title"));
    }

    @Test
    public void feedMoreAndUrgentTask() throws Exception {
        // The feed uses the request left after sign-in; pageSize 1 limits the array to one notice.
        request.addParameter("pageSize", "1");
        request.addParameter("bizType", "all");
        JSONArray feed = JSON.parseArray(executeAction("/plt_wfpc/notice/getNoticesByItems.action"));
        assertEquals(1, feed.size());
        assertEquals("Meeting moved", feed.getJSONObject(0).getString("title"));
        newRequest();
        executeAction("/plt_wfpc/notice/handleNotice.action");
        assertEquals("/plt_wfpc/pages/notice/handleNotice.jsp", response.getForwardedUrl());
        // Without an assignment, the forwarded page gets an empty address JSON.
        assertEquals("", request.getAttribute("urlInfoJson"));
        newRequest();
        request.addParameter("assignID", "sd15nAssign");
        JSONObject r = json("/plt_wfpc/notice/handleUrgentAssignInNotice.action");
        // The result is itself a JSON string and is parsed a second time; this assignment's step
        // gives tag "other".
        assertEquals("other", JSON.parseObject(r.getString("result")).getString("tag"));
    }
}
