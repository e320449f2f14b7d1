package com.dornemex.portal.plt.cp.module.arcm.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class LatestArcmPortletActionTest extends CpCase {
    @Test
    public void feed() throws Exception { // 006-02
        sql("INSERT INTO T_ARCM_DocDispatch (FID, FName_l2, FEnableTime, FDisableTime, FStatus, FReleaseArea) VALUES"
                + " ('cp02-d1', 'Arcm public', DATE '2024-01-02', DATE '2099-01-01', 2, 1), ('cp02-d2', 'Arcm to Uli', DATE '2024-01-03', DATE '2099-01-01', 2, 0),"
                + " ('cp02-d3', 'Arcm expired', DATE '2024-01-03', DATE '2001-01-01', 2, 1), ('cp02-d4', 'Arcm to Ada', DATE '2024-01-04', DATE '2099-01-01', 2, 0)");
        sql("INSERT INTO T_ARCM_DocDispatchReceivePerson (FID, FParentID, FReceivePersonID) VALUES ('cp02-r1', 'cp02-d2', ?), ('cp02-r2', 'cp02-d4', ?)",
                USER_PERSON, ADMIN_PERSON);
        sql("INSERT INTO T_CM_Color (FID, FNumber, FReadColor, FUnReadColor) VALUES ('cp02-col', 'cp02skin', '#00f', '#f00')");
        sql("INSERT INTO T_ARCM_ReadRecord (FID, FDocID, FUserID) VALUES ('cp02-rr', 'cp02-d1', ?)", USER);
        signIn("user", "user");
        JSONObject r = ok("/plt_cp/arcm/getLatestArcmList.action", "skin", "cp02skin").getJSONObject("result");
        JSONArray list = r.getJSONArray("arcmList");
        assertTrue(col(list, "id").containsAll(java.util.Arrays.asList("cp02-d1", "cp02-d2")));
        assertTrue(!col(list, "id").contains("cp02-d3") && !col(list, "id").contains("cp02-d4"));
        JSONObject d1 = list.getJSONObject(col(list, "id").indexOf("cp02-d1"));
        assertEquals(true, d1.get("readed"));
        assertEquals("2024-01-02", d1.get("enableTime"));
        assertEquals("#f00", r.get("unReadCss"));
    }
}
