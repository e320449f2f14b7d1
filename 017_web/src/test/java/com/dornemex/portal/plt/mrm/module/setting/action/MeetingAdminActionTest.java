/*
 * Adds, lists and deletes meeting-room administrators through /plt_mrm/meetingAdmin/, checking
 * that a person already added is refused and that the stored row carries the control unit CU.
 */
package com.dornemex.portal.plt.mrm.module.setting.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.mrm.module.MrmCase;
import org.junit.Test;

/** The meeting-room administrators of the control unit. */
public class MeetingAdminActionTest extends MrmCase {
    private static final String A = M + "meetingAdmin/";

    /**
     * Returns the whole answer of page one, filtered by adminName, so a test can read both rows
     * and total.
     */
    private JSONObject list(String name) throws Exception {
        return call(A + "loadMeetingAdminList.action", "adminName", name, "pagingParam.pageNo", "1", "pagingParam.pageSize", "10");
    }

    @Test
    public void administrators() throws Exception {
        signIn("administrator", "admin");
        // The save answers the id of the new admin row, which is used later to read its unit and
        // to delete it.
        String uli = call(A + "saveMeetingAdmin.action", "adminId", ULI).getString("result");
        call(A + "saveMeetingAdmin.action", "adminId", ADA);
        // Adding ULI a second time fails, with the message that the person is already a room
        // administrator.
        JSONObject again = call(A + "saveMeetingAdmin.action", "adminId", ULI);
        assertFalse(again.getBooleanValue("success"));
        assertEquals("该人员已是会议室管理员，请勿重复添加", again.getString("result"));
        assertEquals(CU, field("T_MRM_MRAdmin", "FControlUnitID", uli)); // the control unit the host's own SQL reads
        assertTrue(col(list("").getJSONArray("rows"), "name").containsAll(java.util.Arrays.asList("Ada Admin", "Uli User")));
        // The name filter finds ULI's row alone.
        assertEquals(1, list("Uli").getIntValue("total"));
        assertTrue(call(A + "deleteMeetingAdmin.action", "ids", uli).getBooleanValue("success"));
        assertEquals(0, list("Uli").getIntValue("total"));
    }
}
