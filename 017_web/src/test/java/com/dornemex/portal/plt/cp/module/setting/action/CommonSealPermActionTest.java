package com.dornemex.portal.plt.cp.module.setting.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class CommonSealPermActionTest extends CpCase {
    private String grant(String seal, String user, String begin, String end) throws Exception {
        return call(SET + "saveComSealPremCommonSealPerm.action", "sealId", seal, "userId", user, "beginDate", begin, "endDate", end).getString("result");
    }

    @Test
    public void grants() throws Exception { // 006-32
        signIn("administrator", "admin");
        String seal = CommonSealActionTest.seal(this, "cp32 Seal", "cp32-f", "2");
        assertEquals("", grant(seal, USER_PERSON, "2098-01-01", "2098-01-31"));
        assertEquals("", grant(seal, ADMIN_PERSON, "2098-02-01", "2098-02-28"));
        assertEquals("3", grant(seal, ADMIN_PERSON, "2098-01-15", "2098-02-10")); // overlaps a grant
        assertEquals("1", grant(seal, ADMIN_PERSON, "2020-01-01", "2020-02-01")); // starts in the past
        assertEquals("2", grant(seal, ADMIN_PERSON, "2098-05-01", "2098-04-01")); // ends before it starts
        assertEquals("0", grant("", ADMIN_PERSON, "2098-05-01", "2098-06-01"));
        JSONObject list = page(SET + "loadComSealPremListCommonSealPerm.action", "comSealId", seal);
        assertEquals(2, list.getIntValue("total"));
        String id = (String) value("SELECT FID FROM T_STA_CommonSealPermission WHERE FSealNameID = ? AND FUserID = ?", seal, ADMIN_PERSON);
        assertEquals(2, ok(SET + "getComSealPremBySealIdCommonSealPerm.action", "sealId", seal).getJSONObject("result").getJSONArray("sealPermissionList").size());
        assertEquals("2098-02-01", ok(SET + "getComSealPremByIdCommonSealPerm.action", "sealpremId", id).getJSONObject("result").get("startDate"));
        ok(SET + "editComSealPremCommonSealPerm.action", "sealPremId", id, "beginDate", "2098-02-02", "endDate", "2098-03-01");
        assertEquals("3", call(SET + "editComSealPremCommonSealPerm.action", "sealPremId", id, "beginDate", "2098-01-20", "endDate", "2098-03-01").get("result"));
        ok(SET + "deleteComSealPremCommonSealPerm.action", "ids", id);
        assertEquals(1, page(SET + "loadComSealPremListCommonSealPerm.action", "comSealId", seal).getIntValue("total"));
    }
}
