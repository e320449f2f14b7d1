/*
 * Drives the meeting-application actions under /plt_mrm/meeting/ as the signed-in user, with
 * rooms, types and applications made by the MrmCase helpers on DAY, then checks the JSON answers
 * and the table rows. Every test signs in first because each call runs as that user, and a later
 * sign-in as "user" checks what an attendant sees or may do. The tests cover editing and listing,
 * the booking calendar, turning an application into a summary, the refusals on submit, the
 * abandon, cancel and delete rules, and edits by someone other than the one who saved.
 */
package com.dornemex.portal.plt.mrm.module.query.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.mrm.module.MrmCase;
import org.junit.Test;

/** Meeting applications, booking calendar, push to a summary, and the rules they rest on. */
public class MeetingActionTest extends MrmCase {
    /**
     * Prefix of every meeting action called in this class.
     */
    private static final String A = M + "meeting/";

    /**
     * Returns the rows of page one, ten at most, of applications whose name carries the given
     * text, so one base name finds all its variants.
     */
    private JSONArray list(String name) throws Exception {
        return call(A + "loadMeetingList.action", "meetingName", name, "pagingParam.pageNo", "1", "pagingParam.pageSize", "10").getJSONArray("rows");
    }

    @Test
    public void applications() throws Exception {
        signIn("administrator", "admin");
        String room = room(id("Mr01"), ""), type = type(id("Mt01"), "");
        // Without an id, initMeetingInfo hands out a fresh id together with the signed-in person's
        // defaults, here unit SALES and the person's name.
        JSONObject init = call(A + "initMeetingInfo.action").getJSONObject("result");
        assertEquals(SALES, init.getString("unitId"));
        assertEquals("Ada Admin", init.getString("personName"));
        String m1 = init.getString("id"), m2 = newMeeting(), name = id("Sync01");
        // The first save uses op "add" with the id handed out, and it answers that same id, which
        // shows that id became the key.
        assertEquals(m1, meeting("saveMeeting", m1, "add", name, room, type, "09:00", "10:00").getString("result"));
        // An "update" on m1 renames it and moves it half an hour; the old 09:00 slot belongs to
        // the same application, and m2's 11:00–12:00 slot lies clear of it.
        assertTrue(meeting("saveMeeting", m1, "update", name + " moved", room, type, "09:30", "10:30").getBooleanValue("success"));
        assertTrue(meeting("saveMeeting", m2, "add", name + " second", room, type, "11:00", "12:00").getBooleanValue("success"));
        // With an id, initMeetingInfo returns the stored application; "IMPORTANT" is read back as
        // the code "1" here, while meetingBillView below shows it as the display label.
        JSONObject edit = call(A + "initMeetingInfo.action", "id", m1).getJSONObject("result");
        assertEquals(name + " moved", edit.getString("name"));
        assertEquals("1", edit.getString("impDegree"));
        assertEquals("Ada Admin;Uli User", edit.getString("meetingAttendantName"));
        assertEquals(1, edit.getJSONArray("agendas").size());
        // Two rows: m1 ("moved") and m2 ("second") both carry the base name.
        assertEquals(2, list(name).size());
        assertEquals("重要", call(A + "meetingBillView.action", "id", m1).getJSONObject("result").getString("impDegree"));
        assertEquals("13800000001", call(A + "getPersonPhone.action", "id", "4/oEcxJBU7h+cfk/2vbMBVBFUlM=").getJSONObject("result").getString("contactPhone")); // Ada's: others change Uli's
        // The room was made with process "", so submitting m1 approves it at once, and the list
        // shows the approved label.
        assertTrue(meeting("submitMeeting", m1, "update", name + " moved", room, type, "09:30", "10:30").getBooleanValue("success"));
        assertEquals("审批通过", list(name + " moved").getJSONObject(0).getString("state"));
        // Deleting m2 by id leaves only m1 under the base name.
        assertTrue(call(A + "deleteMeeting.action", "ids", m2).getBooleanValue("success"));
        assertEquals(1, list(name).size());
    }

    @Test
    public void bookingCalendar() throws Exception {
        signIn("administrator", "admin");
        // Both rooms share one name; meetings in the first need no approval, while those in the
        // second go through wf-mrm-apply.
        String free = room(id("Mr02"), ""), approved = room(id("Mr02"), "wf-mrm-apply"), type = type(id("Mt02"), ""), name = id("Cal02");
        meeting("submitMeeting", newMeeting(), "add", name + " a", free, type, "09:00", "10:00");
        meeting("submitMeeting", newMeeting(), "add", name + " b", approved, type, "14:00", "15:00");
        // queryExistMeetings takes the day and a comma-joined list of room ids, and returns the
        // meetings of both rooms.
        JSONArray day = call(A + "queryExistMeetings.action", "curDate", DAY, "meetingRoomIds", free + "," + approved).getJSONObject("result").getJSONArray("meetings");
        assertEquals(2, day.size());
        assertTrue(col(day, "state").containsAll(java.util.Arrays.asList("1", "4"))); // approved at once; in approval
        // The room with an approval process is offered by queryMeetingRoomInfo as well.
        assertTrue(col(call(A + "queryMeetingRoomInfo.action").getJSONObject("result").getJSONArray("rooms"), "id").contains(approved));
        assertTrue(col(call(A + "queryMyMeetings.action").getJSONObject("result").getJSONArray("meetings"), "name").contains(name + " a"));
        signIn("user", "user"); // an attendant
        // As the attendant ULI, the approved meeting "a" appears among the user's meetings, while
        // "b", still in approval, does not.
        JSONArray mine = call(A + "queryMyMeetings.action").getJSONObject("result").getJSONArray("meetings");
        assertTrue(col(mine, "name").contains(name + " a"));
        assertFalse(col(mine, "name").contains(name + " b"));
    }

    @Test
    public void pushToSummary() throws Exception {
        signIn("administrator", "admin");
        String m = newMeeting(), name = id("Push03");
        meeting("saveMeeting", m, "add", name, room(id("Mr03"), ""), type(id("Mt03"), ""), "09:00", "10:00");
        // initSummaryBOTP offers destination type MRSU, with bot-mrapply-mrsummary as its first
        // rule.
        JSONObject init = call(A + "initSummaryBOTP.action", "id", m).getJSONObject("result");
        assertEquals("MRSU", init.getString("cbDistType"));
        assertEquals("bot-mrapply-mrsummary", init.getJSONArray("rules").getJSONObject(0).getString("value"));
        // doBOTP with that rule and type creates a summary from the application.
        assertTrue(call(A + "doBOTP.action", "id", m, "cbRule", "bot-mrapply-mrsummary", "cbDistType", "MRSU").getBooleanValue("success"));
        // The summary is found by FSourceBillID equal to the application id; it copies the name
        // and both attendants, ADA and ULI, and exactly one T_BOT_Relation row links the
        // application to it.
        String summary = (String) value("SELECT FID FROM T_MRM_MRSummary WHERE FSourceBillID = ?", m);
        assertEquals(name, field("T_MRM_MRSummary", "FName_l2", summary));
        assertEquals(2, count("SELECT COUNT(*) FROM T_MRM_MRSummaryMRAttendant WHERE FParentID = ?", summary));
        assertEquals(1, count("SELECT COUNT(*) FROM T_BOT_Relation WHERE FSrcObjectID = ? AND FDestObjectID = ?", m, summary));
        // The list then marks the application with hasSummary.
        assertTrue(list(name).getJSONObject(0).getBooleanValue("hasSummary"));
        // An unknown rule name makes doBOTP answer success false.
        assertFalse(call(A + "doBOTP.action", "id", m, "cbRule", "no-such-rule", "cbDistType", "MRSU").getBooleanValue("success"));
    }

    @Test
    public void submitRefusesClashesPastAndOffHours() throws Exception {
        signIn("administrator", "admin");
        String room = room(id("Mr04"), ""), type = type(id("Mt04"), "");
        // The first booking of 09:00–10:00 in the room is accepted.
        assertTrue(meeting("submitMeeting", newMeeting(), "add", id("Ok04"), room, type, "09:00", "10:00").getBooleanValue("success"));
        // 09:30–10:30 in the same room overlaps the first booking by thirty minutes, so the submit
        // is refused with the room-conflict message.
        JSONObject clash = meeting("submitMeeting", newMeeting(), "add", id("Clash04"), room, type, "09:30", "10:30");
        assertFalse(clash.getBooleanValue("success"));
        assertEquals("会议室冲突，请重新选择会议室或修改会议时间", clash.getJSONObject("result").getString("errMsg"));
        // A time containing "-" is passed on unchanged by at(), so this start lies in the past and
        // is refused as earlier than now.
        assertEquals("开始时间不能小于当前时间",
                meeting("submitMeeting", newMeeting(), "add", id("Past04"), room, type, "2020-01-15 09:00", "2020-01-15 10:00").getJSONObject("result").getString("errMsg"));
        // "06:00" is placed on DAY, but meeting() sends settingStartTime 8, so the start falls
        // before the allowed hours.
        assertEquals("开始时间不能小于会议参数时间",
                meeting("submitMeeting", newMeeting(), "add", id("Early04"), room, type, "06:00", "07:00").getJSONObject("result").getString("errMsg"));
        // Status "1" disables the type; the 15:00–16:00 slot is inside the hours and clear of the
        // 09:00 booking, so only the disabled type can cause the refusal.
        call(M + "meetingType/setMeetingTypeState.action", "ids", type, "status", "1");
        assertEquals("不能选择被禁用的会议类型",
                meeting("submitMeeting", newMeeting(), "add", id("Off04"), room, type, "15:00", "16:00").getJSONObject("result").getString("errMsg"));
    }

    @Test
    public void abandonCancelAndDeleteRules() throws Exception {
        signIn("administrator", "admin");
        // Three applications: one submitted in a room with an approval process (in approval), one
        // submitted in a free room (approved at once), and one only saved.
        String type = type(id("Mt05"), ""), inApproval = newMeeting(), approved = newMeeting(), saved = newMeeting();
        meeting("submitMeeting", inApproval, "add", id("Aud05"), room(id("Mr05"), "wf-mrm-apply"), type, "09:00", "10:00");
        meeting("submitMeeting", approved, "add", id("End05"), room(id("Mr05"), ""), type, "09:00", "10:00");
        meeting("saveMeeting", saved, "add", id("Save05"), room(id("Mr05"), ""), type, "09:00", "10:00");
        // A refusal comes back as message text in result, while success is "1"; a saved
        // application is not in a process, so it cannot be abandoned.
        assertEquals("流程中的会议才能执行废弃操作", call(A + "disuseWorkFlow.action", "id", saved).getString("result"));
        assertEquals("1", call(A + "disuseWorkFlow.action", "id", inApproval).getString("result"));
        assertEquals(2, field("T_MRM_MRApply", "FState", inApproval)); // abandoned, its approval ended
        // Abandoning also aborts the workflow instance of the application.
        assertEquals("closed.aborted", value("SELECT FState FROM T_WFR_ProcInst WHERE FBizObjIDs = ?", inApproval));
        assertEquals("1", call(A + "disuseWorkFlow.action", "id", approved).getString("result"));
        assertEquals(3, field("T_MRM_MRApply", "FState", approved)); // cancelled before it began
        signIn("user", "user");
        // The same saved application now gets the permission message instead of the process
        // message, so the applicant-or-administrator check runs first.
        assertEquals("会议申请人或会议管理员才能执行此操作", call(A + "disuseWorkFlow.action", "id", saved).getString("result"));
        // Deleting the abandoned application as user fails with errinfo.desc, and its row remains.
        assertEquals("只有会议管理员和会议申请人才能删除废弃的记录！",
                call(A + "deleteMeeting.action", "ids", inApproval).getJSONObject("errinfo").getString("desc"));
        assertEquals(1, count("SELECT COUNT(*) FROM T_MRM_MRApply WHERE FID = ?", inApproval));
    }

    @Test
    public void othersMeetingStays() throws Exception {
        signIn("administrator", "admin");
        // The application is saved by the administrator, and only its name is changed below.
        String room = room(id("Mr01o"), ""), type = type(id("Mt01o"), ""), m = newMeeting(), name = id("Own01");
        assertTrue(meeting("saveMeeting", m, "add", name, room, type, "13:00", "14:00").getBooleanValue("success"));
        signIn("user", "user");
        // The user sends the same room, type and times with a new name, and both save and submit
        // are refused; the stored name stays the original.
        assertFalse(meeting("saveMeeting", m, "update", name + " taken", room, type, "13:00", "14:00").getBooleanValue("success"));
        assertFalse(meeting("submitMeeting", m, "update", name + " taken", room, type, "13:00", "14:00").getBooleanValue("success"));
        assertEquals(name, field("T_MRM_MRApply", "FName_l2", m));
    }
}
