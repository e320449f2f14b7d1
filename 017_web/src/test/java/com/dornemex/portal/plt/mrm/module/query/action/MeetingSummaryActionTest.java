/*
 * Exercises the summary actions under /plt_mrm/meetingSummary/: saving and editing summaries, who
 * sees them in the list, submitting into approval or straight to approval, deletion, and the Word
 * body stored through uploadWord. Ids come from initSummaryInfo. save() sends every field, with
 * times placed on DAY and a file name derived from the id, so the uploaded body and the summary
 * share one name.
 */
package com.dornemex.portal.plt.mrm.module.query.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.mrm.module.MrmCase;
import org.junit.Test;

/** Meeting summaries and their Word body, and the rules they rest on. */
public class MeetingSummaryActionTest extends MrmCase {
    private static final String S = M + "meetingSummary/";

    /**
     * actionType "" only saves and "submit" submits; fileName is the id with each '/' turned into
     * 'l', so "a/b" becomes "alb", the name wordBody uploads under.
     */
    private JSONObject save(String id, String op, String action, String name, String room, String type, String from, String to) throws Exception {
        return call(S + "saveSummary.action", "id", id, "operateType", op, "actionType", action, "name", name, "compereId", ADA, "addressId", room,
                "address", "Room", "startTime", DAY + " " + from, "endTime", DAY + " " + to, "meetingTypeId", type, "meetingId", "",
                "meetingAttendantId", ADA + ";" + ULI, "meetingAttendant", "Ada;Uli", "meetingCCId", ULI, "meetingCC", "Uli", "fileName", id.replace('/', 'l'));
    }

    /**
     * Returns the total count of summaries whose name carries the text, as seen by the signed-in
     * user.
     */
    private int listed(String name) throws Exception {
        return call(S + "loadMeetingSummaryList.action", "summaryName", name, "pagingParam.pageNo", "1", "pagingParam.pageSize", "10").getIntValue("total");
    }

    @Test
    public void summaries() throws Exception {
        signIn("administrator", "admin");
        // The type names the summary process wf-mrm-summary, so submitting s1 later puts it into
        // approval.
        String roomName = id("Sr01"), room = room(roomName, ""), type = type(id("St01"), "wf-mrm-summary"), name = id("Minutes01");
        String s1 = call(S + "initSummaryInfo.action").getJSONObject("result").getString("id");
        String s2 = call(S + "initSummaryInfo.action").getJSONObject("result").getString("id");
        // An "add" answers the id it stored.
        assertEquals(s1, save(s1, "add", "", name, room, type, "09:00", "10:00").getString("result"));
        assertTrue(save(s2, "add", "", name + " draft", room, type, "11:00", "12:00").getBooleanValue("success"));
        JSONObject edit = call(S + "initSummaryInfo.action", "id", s1).getJSONObject("result");
        assertEquals("Ada Admin;Uli User", edit.getString("meetingAttendantName"));
        assertEquals("Uli User", edit.getString("meetingCCName"));
        assertEquals("wf-mrm-summary", edit.getString("summaryProcess"));
        assertEquals("Ada Admin", call(S + "summaryBillView.action", "id", s1).getJSONObject("result").getString("recorderName"));
        // Both s1 and the draft s2 carry the base name.
        assertEquals(2, listed(name));
        assertTrue(col(call(S + "loadMeetingRoomList.action", "meetingRoomName", roomName, "pagingParam.pageNo", "1", "pagingParam.pageSize", "10")
                .getJSONArray("rows"), "id").contains(room));
        signIn("user", "user"); // copied to and attending, but a saved summary is the recorder's own
        assertEquals(0, listed(name));
        signIn("administrator", "admin");
        // Submitting is an "update" with actionType "submit" on the saved s1.
        assertTrue(save(s1, "update", "submit", name, room, type, "09:00", "10:00").getBooleanValue("success"));
        assertEquals(1, field("T_MRM_MRSummary", "FState", s1)); // in approval: the type names a summary process
        assertTrue(call(S + "deleteSummary.action", "ids", s2).getBooleanValue("success"));
        assertEquals(1, listed(name));
        // After submission the user sees s1; s2 is deleted, so the count is one.
        signIn("user", "user");
        assertEquals(1, listed(name));
    }

    @Test
    public void wordBody() throws Exception {
        signIn("administrator", "admin");
        // The file name follows the same '/'-to-'l' rule as save(), and EDITFILE is the form
        // field.
        String s = call(S + "initSummaryInfo.action").getJSONObject("result").getString("id"), file = s.replace('/', 'l');
        multipart(S + "uploadWord.action", "EDITFILE", file + ".doc", "first".getBytes("UTF-8"));
        // A second upload under the same name replaces the first, so FEntity holds "second body",
        // decoded as UTF-8.
        multipart(S + "uploadWord.action", "EDITFILE", file + ".doc", "second body".getBytes("UTF-8"));
        assertEquals("second body", new String((byte[]) field("T_CP_DocExchange", "FEntity", file), "UTF-8"));
        save(s, "add", "", id("Body02"), room(id("Sr02"), ""), type(id("St02"), ""), "09:00", "10:00");
        // checkSummaryDoc answers "1" once a body exists under the summary's file name.
        assertEquals("1", call(S + "checkSummaryDoc.action", "id", s).getString("result"));
    }

    @Test
    public void summaryRules() throws Exception {
        signIn("administrator", "admin");
        String s = call(S + "initSummaryInfo.action").getJSONObject("result").getString("id"), room = room(id("Sr03"), ""), type = type(id("St03"), "");
        // A start of 11:00 and an end of 10:00 are refused, with the message in result.
        JSONObject bad = save(s, "add", "submit", id("Late03"), room, type, "11:00", "10:00");
        assertFalse(bad.getBooleanValue("success"));
        assertEquals("开始时间不能大于结束时间", bad.getString("result"));
        assertEquals("0", call(S + "checkSummaryDoc.action", "id", s).getString("result")); // no Word body uploaded
        // Submitting the same id with valid times succeeds.
        assertTrue(save(s, "update", "submit", id("Late03"), room, type, "09:00", "10:00").getBooleanValue("success"));
        assertEquals(2, field("T_MRM_MRSummary", "FState", s)); // no summary process: approved at once
    }
}
