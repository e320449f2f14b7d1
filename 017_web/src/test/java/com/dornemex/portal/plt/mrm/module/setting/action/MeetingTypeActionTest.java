/*
 * Creates meeting types with and without a summary process through /plt_mrm/meetingType/, and
 * checks name uniqueness, the edit data, disabling and deletion. It also checks that a type an
 * application row references cannot be deleted.
 */
package com.dornemex.portal.plt.mrm.module.setting.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.mrm.module.MrmCase;
import org.junit.Test;

/** Meeting types, and the rules of their names and deletion. */
public class MeetingTypeActionTest extends MrmCase {
    private static final String T = M + "meetingType/";

    /**
     * Returns the whole answer of page one, filtered by meetingtypeName, so a test can read total
     * and rows.
     */
    private JSONObject list(String name) throws Exception {
        return call(T + "loadMeetingTypeList.action", "meetingtypeName", name, "pagingParam.pageNo", "1", "pagingParam.pageSize", "10");
    }

    @Test
    public void types() throws Exception {
        signIn("administrator", "admin");
        String name = id("Type13"), a = type(name + "a", "wf-mrm-summary"), b = type(name + "b", "");
        assertEquals(2, list(name).getIntValue("total"));
        // The list shows the display name of the summary process rather than its id.
        assertEquals("会议纪要审批", list(name + "a").getJSONArray("rows").getJSONObject(0).getString("summaryProcessName"));
        // As with rooms, the name check answers 1 when another type holds the name, and 0 when the
        // type's own id is passed.
        assertEquals(1, call(T + "checkMeetingTypeName.action", "name", name + "a").getIntValue("result"));
        assertEquals(0, call(T + "checkMeetingTypeName.action", "name", name + "a", "id", a).getIntValue("result"));
        // The edit data returns the chosen process id and the processes to choose from.
        JSONObject init = call(T + "initMeetingTypeData.action", "id", a).getJSONObject("result");
        assertEquals("wf-mrm-summary", init.getString("summaryProcessId"));
        assertTrue(col(init.getJSONArray("processes"), "id").contains("wf-mrm-summary"));
        // Status "1" answers "1" and shows as enableState "1" in the list.
        assertEquals("1", call(T + "setMeetingTypeState.action", "ids", a, "status", "1").getString("result"));
        assertEquals("1", list(name + "a").getJSONArray("rows").getJSONObject(0).getString("enableState"));
        assertTrue(call(T + "deleteMeetingType.action", "ids", b).getBooleanValue("success"));
        assertEquals(1, list(name).getIntValue("total"));
    }

    @Test
    public void typeInUseStays() throws Exception {
        signIn("administrator", "admin");
        String type = type(id("Type13u"), "");
        // The application row is inserted directly with FMrTypeID set to the type, so deletion is
        // refused with the "linked to meetings" message and the row stays.
        sql("INSERT INTO T_MRM_MRApply (FID, FName_l2, FMrTypeID, FState) VALUES (?, 'Typed', ?, 0)", id("mrm-apply"), type);
        assertEquals("已关联会议的会议类型不得删除！", call(T + "deleteMeetingType.action", "ids", type).getString("result"));
        assertEquals(1, count("SELECT COUNT(*) FROM T_MRM_MeetingType WHERE FID = ?", type));
    }
}
