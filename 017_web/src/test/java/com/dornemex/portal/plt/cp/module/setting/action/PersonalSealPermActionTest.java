/*
 * Tests date-range grants of a personal seal to the user person. The test expects an empty result
 * for an accepted save, 3 for an overlapping range and 0 for a missing seal id. It then checks
 * listing, loading by seal and by id, editing and deleting.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class PersonalSealPermActionTest extends CpCase {
    private static String a(String method) {
        return SET + method + "PersonalSealPerm.action";
    }

    private String grant(String seal, String begin, String end) throws Exception {
        return call(a("savePersonalSealPrem"), "sealId", seal, "userId", USER_PERSON, "beginDate", begin, "endDate", end)
                .getString("result");
    }

    @Test
    public void grants() throws Exception {
        admin();
        String seal = PersonalSealActionTest.seal(this, "cp33 Seal", ADMIN_PERSON, "cp33-f", "2");
        assertEquals("", grant(seal, "2098-03-01", "2098-03-31"));
        assertEquals("", grant(seal, "2098-04-01", "2098-04-30"));
        // 2098-03-10 to 2098-03-12 lies inside the March grant.
        assertEquals("3", grant(seal, "2098-03-10", "2098-03-12"));
        assertEquals("0", grant("", "2098-05-01", "2098-05-02"));
        assertEquals(2, page(a("loadPersonalSealPremList"), "comSealId", seal).getIntValue("total"));
        // ORDER BY FStartDate DESC puts the April grant first; that is the grant edited below.
        String id = (String) value("SELECT FID FROM T_STA_PersonalSealPermission WHERE FPersonalSealNameID = ? ORDER BY FStartDate DESC", seal);
        assertEquals(2, ok(a("getPersonalSealPremBySealId"), "sealId", seal).getJSONObject("result")
                .getJSONArray("sealPermissionList").size());
        assertEquals("Uli User", ok(a("getPersonalSealPremById"), "sealpremId", id).getJSONObject("result").get("userName"));
        // Moving the April grant to 2098-04-02 through 2098-05-01 overlaps nothing. A start of
        // 2098-03-20 overlaps the March grant and gives 3.
        ok(a("editPersonalSealPrem"), "sealPremId", id, "beginDate", "2098-04-02", "endDate", "2098-05-01");
        assertEquals("3", call(a("editPersonalSealPrem"), "sealPremId", id, "beginDate", "2098-03-20", "endDate", "2098-05-01")
                .get("result"));
        // Deleting it leaves only the March grant.
        ok(a("deletePersonalSealPrem"), "ids", id);
        assertEquals(1, page(a("loadPersonalSealPremList"), "comSealId", seal).getIntValue("total"));
    }
}
