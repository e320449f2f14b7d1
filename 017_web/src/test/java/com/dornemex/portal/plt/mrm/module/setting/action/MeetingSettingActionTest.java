/*
 * Saves the unit's meeting settings through saveMeetingSetting, reads them back, and checks the
 * three validation messages. save() returns the whole answer as a JSON string, so the tests search
 * it for success or for the message text.
 */
package com.dornemex.portal.plt.mrm.module.setting.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONArray;
import com.dornemex.portal.plt.mrm.module.MrmCase;
import org.junit.Test;

/** The meeting settings of the control unit, and the checks of their values. */
public class MeetingSettingActionTest extends MrmCase {
    private static final String S = M + "meetingSetting/";

    /**
     * Only the start time, end time and days ahead change between calls; the other fields are
     * fixed.
     */
    private String save(String start, String end, String days) throws Exception {
        return call(S + "saveMeetingSetting.action", "startTime", start, "endTime", end, "aheadDays", days, "isMessage", "true", "isEmail", "false",
                "isSMS", "false", "timeUnit", "30", "roomState", "0").toJSONString();
    }

    @Test
    public void settings() throws Exception {
        signIn("administrator", "admin");
        save("08:00", "18:00", "30");
        assertTrue(save("07:30", "19:00", "10").contains("\"success\":true"));
        JSONArray list = call(S + "initMeetingSettingData.action").getJSONObject("result").getJSONArray("list");
        assertEquals(8, list.size()); // the second save replaced the first
        assertTrue(col(list, "value").containsAll(java.util.Arrays.asList("07:30", "19:00", "10")));
        // The init data also carries the room-state enum, with a FREE key.
        assertTrue(call(S + "initMeetingSettingData.action").getJSONObject("result").getJSONObject("stateEnum").containsKey("FREE"));
    }

    @Test
    public void settingChecks() throws Exception {
        signIn("administrator", "admin");
        // 400 days ahead falls outside the allowed range of 0–365.
        assertTrue(save("08:00", "18:00", "400").contains("允许提前天数值不在0-365的区间内"));
        // 19:00 after 18:00 is refused, since the start must be before the end.
        assertTrue(save("19:00", "18:00", "10").contains("开始时间必须小于结束时间"));
        // "8" is not an HH:mm time, so it gets the time-format message.
        assertTrue(save("8", "18:00", "10").contains("开始时间或结束时间填写有误"));
    }
}
