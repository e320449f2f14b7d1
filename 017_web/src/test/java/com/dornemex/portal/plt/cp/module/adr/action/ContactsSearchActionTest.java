package com.dornemex.portal.plt.cp.module.adr.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class ContactsSearchActionTest extends CpCase {
    private JSONObject query(String word, String pageNo, String size) throws Exception {
        return call("/plt_cp/adr/query.action", "action", "query", "queryword", word, "pagingParam.pageNo", pageNo, "pagingParam.pageSize", size);
    }

    @Test
    public void privateThenPublicBook() throws Exception { // 006-01: two private contacts, then the seeded person Uli in the public book
        sql("INSERT INTO T_ADR_Contact (FID, FName_l2, FCompany, FMobliePhone, FUserId, FCreatorID, FLastUpdateUserID) VALUES"
                + " ('cp01-c1', 'Uli Alpha', 'ACME', '111', ?, ?, ?), ('cp01-c2', 'Uli Beta', 'ACME', '222', ?, ?, ?)",
                ADMIN_PERSON, ADMIN, ADMIN, ADMIN_PERSON, ADMIN, ADMIN);
        admin();
        JSONObject all = query("Uli", "1", "10");
        assertEquals(3, all.getIntValue("total"));
        assertEquals(java.util.Arrays.asList("Uli Alpha", "Uli Beta", "Uli User"), col(all.getJSONArray("rows"), "name"));
        assertEquals(Boolean.TRUE, all.getJSONArray("rows").getJSONObject(2).get("flag"));
        assertEquals("Sales", all.getJSONArray("rows").getJSONObject(2).get("depName"));
        JSONObject second = query("Uli", "2", "2");
        assertEquals(1, second.getJSONArray("rows").size());
        assertEquals("13800000002", second.getJSONArray("rows").getJSONObject(0).get("mobile"));
        assertEquals("", body("/plt_cp/adr/query.action", "action", "query", "queryword", ""));
        assertEquals(0, query("Uli'", "1", "10").getIntValue("total"));
    }
}
