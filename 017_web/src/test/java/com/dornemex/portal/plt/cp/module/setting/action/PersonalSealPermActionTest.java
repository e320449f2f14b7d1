package com.dornemex.portal.plt.cp.module.setting.action;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class PersonalSealPermActionTest extends CpCase {
    private String grant(String seal, String begin, String end) throws Exception {
        return call(SET + "savePersonalSealPremPersonalSealPerm.action", "sealId", seal, "userId", USER_PERSON, "beginDate", begin, "endDate", end)
                .getString("result");
    }

    @Test
    public void grants() throws Exception { // 006-33
        signIn("administrator", "admin");
        String seal = PersonalSealActionTest.seal(this, "cp33 Seal", ADMIN_PERSON, "cp33-f", "2");
        assertEquals("", grant(seal, "2098-03-01", "2098-03-31"));
        assertEquals("", grant(seal, "2098-04-01", "2098-04-30"));
        assertEquals("3", grant(seal, "2098-03-10", "2098-03-12"));
        assertEquals("0", grant("", "2098-05-01", "2098-05-02"));
        assertEquals(2, page(SET + "loadPersonalSealPremListPersonalSealPerm.action", "comSealId", seal).getIntValue("total"));
        String id = (String) value("SELECT FID FROM T_STA_PersonalSealPermission WHERE FPersonalSealNameID = ? ORDER BY FStartDate DESC", seal);
        assertEquals(2, ok(SET + "getPersonalSealPremBySealIdPersonalSealPerm.action", "sealId", seal).getJSONObject("result")
                .getJSONArray("sealPermissionList").size());
        assertEquals("Uli User", ok(SET + "getPersonalSealPremByIdPersonalSealPerm.action", "sealpremId", id).getJSONObject("result").get("userName"));
        ok(SET + "editPersonalSealPremPersonalSealPerm.action", "sealPremId", id, "beginDate", "2098-04-02", "endDate", "2098-05-01");
        assertEquals("3", call(SET + "editPersonalSealPremPersonalSealPerm.action", "sealPremId", id, "beginDate", "2098-03-20", "endDate", "2098-05-01")
                .get("result"));
        ok(SET + "deletePersonalSealPremPersonalSealPerm.action", "ids", id);
        assertEquals(1, page(SET + "loadPersonalSealPremListPersonalSealPerm.action", "comSealId", seal).getIntValue("total"));
    }
}
