/*
 * Creates, checks, edits, shares, disables and deletes meeting rooms through
 * /plt_mrm/meetingRoom/. It then shows two refusals of deletion: a room that an application row
 * points at, and a room whose FCUID is another unit even though it is shared to CU.
 */
package com.dornemex.portal.plt.mrm.module.setting.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.mrm.module.MrmCase;
import org.junit.Test;

/** Meeting rooms, and the rules of their names and deletion. */
public class MeetingRoomActionTest extends MrmCase {
    private static final String R = M + "meetingRoom/";

    /**
     * Returns the whole answer of page one, filtered by meetingroomName, so a test can read total
     * and rows.
     */
    private JSONObject list(String name) throws Exception {
        return call(R + "loadMeetingRoomList.action", "meetingroomName", name, "pagingParam.pageNo", "1", "pagingParam.pageSize", "10");
    }

    @Test
    public void rooms() throws Exception {
        signIn("administrator", "admin");
        String name = id("Room11"), a = room(name + "a", "wf-mrm-apply"), b = room(name + "b", "");
        assertEquals(2, list(name).getIntValue("total"));
        // checkMeetingRoomName answers 1 when another room holds the name; with the room's own id
        // it answers 0, so an edit that keeps the name passes.
        assertEquals(1, call(R + "checkMeetingRoomName.action", "name", name + "a").getIntValue("result"));
        assertEquals(0, call(R + "checkMeetingRoomName.action", "name", name + "a", "id", a).getIntValue("result"));
        // Saving with b's id renames it to name+"b2" with 20 seats and contact ULI; the list still
        // finds it by the base name.
        assertTrue(call(R + "saveMeetingRoom.action", "id", b, "name", name + "b2", "seatCount", "20", "contact1Id", ULI).getBooleanValue("success"));
        JSONObject init = call(R + "initMeetingRoomData.action", "id", b).getJSONObject("result");
        assertEquals(20, init.getIntValue("seatCount"));
        assertEquals("Uli User", init.getString("contact1Name"));
        assertTrue(col(init.getJSONArray("processes"), "id").contains("wf-mrm-apply"));
        // Sharing to CU answers the shared unit's name, and the list row then carries CU as
        // shareControlUnitId.
        assertEquals("Dornemex", call(R + "shareMeetingRoom.action", "id", a, "CUIds", CU).getJSONObject("result").getString("shareCUName"));
        assertEquals(CU, list(name + "a").getJSONArray("rows").getJSONObject(0).getString("shareControlUnitId"));
        // Status "1" answers "1" and sets FEnableState to 1.
        assertEquals("1", call(R + "setMeetingRoomState.action", "ids", a, "status", "1").getString("result"));
        assertEquals(1, field("T_MRM_MeetingRoom", "FEnableState", a));
        assertTrue(call(R + "deleteMeetingRoom.action", "ids", b).getBooleanValue("success"));
        assertEquals(1, list(name).getIntValue("total"));
    }

    @Test
    public void roomWithMeetingsStays() throws Exception {
        signIn("administrator", "admin");
        String room = room(id("Room11u"), "");
        // The application row is written directly with FAddressID set to the room, so the room has
        // a meeting without going through the submit rules.
        sql("INSERT INTO T_MRM_MRApply (FID, FName_l2, FAddressID, FState) VALUES (?, 'Booked', ?, 0)", id("mrm-apply"), room);
        assertEquals("已发生会议的会议室不得删除！", call(R + "deleteMeetingRoom.action", "ids", room).getString("result"));
        assertEquals(1, count("SELECT COUNT(*) FROM T_MRM_MeetingRoom WHERE FID = ?", room));
    }

    @Test
    public void roomOfAnotherUnitStays() throws Exception {
        signIn("administrator", "admin");
        String room = room(id("Room11o"), "");
        // FCUID is moved to another unit and the room is shared back to CU; the status change then
        // answers "0" and deletion is refused as the room is not self-built.
        sql("UPDATE T_MRM_MeetingRoom SET FCUID = 'other-cu' WHERE FID = ?", room);
        sql("INSERT INTO T_MRM_MeetingRoomShareCU (FID, FParentID, FShareCUID) VALUES (?, ?, ?)", id("share"), room, CU);
        assertEquals("0", call(R + "setMeetingRoomState.action", "ids", room, "status", "1").getString("result"));
        assertEquals("只能删除自建的会议室！", call(R + "deleteMeetingRoom.action", "ids", room).getString("result"));
        assertEquals(1, count("SELECT COUNT(*) FROM T_MRM_MeetingRoom WHERE FID = ?", room));
    }
}
