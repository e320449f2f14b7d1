/*
 * Tests date-range grants of a common seal to users: saving, the codes returned for refused
 * grants, listing, loading, editing and deleting. grant() posts through call() and returns the raw
 * result string, so refusal codes can be compared directly. The test expects an empty string for
 * an accepted grant.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class CommonSealPermActionTest extends CpCase {
    private static String a(String method) {
        return SET + method + "CommonSealPerm.action";
    }

    private String grant(String seal, String user, String begin, String end) throws Exception {
        return call(a("saveComSealPrem"), "sealId", seal, "userId", user, "beginDate", begin, "endDate", end).getString("result");
    }

    @Test
    public void grants() throws Exception {
        admin();
        String seal = CommonSealActionTest.seal(this, "cp32 Seal", "cp32-f", "2");
        assertEquals("", grant(seal, USER_PERSON, "2098-01-01", "2098-01-31"));
        assertEquals("", grant(seal, ADMIN_PERSON, "2098-02-01", "2098-02-28"));
        // Code 3: the range 2098-01-15 to 2098-02-10 overlaps a grant already on this seal.
        assertEquals("3", grant(seal, ADMIN_PERSON, "2098-01-15", "2098-02-10"));
        // The test expects 1 for a range in 2020, 2 when the end is before the start, and 0 when
        // no seal id is given.
        assertEquals("1", grant(seal, ADMIN_PERSON, "2020-01-01", "2020-02-01"));
        assertEquals("2", grant(seal, ADMIN_PERSON, "2098-05-01", "2098-04-01"));
        assertEquals("0", grant("", ADMIN_PERSON, "2098-05-01", "2098-06-01"));
        JSONObject list = page(a("loadComSealPremList"), "comSealId", seal);
        // Only the two accepted grants are counted.
        assertEquals(2, list.getIntValue("total"));
        // The admin person has exactly one accepted grant on this seal, the February one, so this
        // yields its id.
        String id = (String) value("SELECT FID FROM T_STA_CommonSealPermission WHERE FSealNameID = ? AND FUserID = ?", seal, ADMIN_PERSON);
        assertEquals(2, ok(a("getComSealPremBySealId"), "sealId", seal).getJSONObject("result").getJSONArray("sealPermissionList").size());
        assertEquals("2098-02-01", ok(a("getComSealPremById"), "sealpremId", id).getJSONObject("result").get("startDate"));
        ok(a("editComSealPrem"), "sealPremId", id, "beginDate", "2098-02-02", "endDate", "2098-03-01");
        // The only other grant on the seal runs 2098-01-01 to 2098-01-31. A new start of
        // 2098-01-20 overlaps it, so the edit gets code 3 even though that grant belongs to
        // another user.
        assertEquals("3", call(a("editComSealPrem"), "sealPremId", id, "beginDate", "2098-01-20", "endDate", "2098-03-01").get("result"));
        ok(a("deleteComSealPrem"), "ids", id);
        assertEquals(1, page(a("loadComSealPremList"), "comSealId", seal).getIntValue("total"));
    }
}
