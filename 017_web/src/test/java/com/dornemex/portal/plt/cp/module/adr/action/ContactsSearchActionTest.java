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
    public void privateThenPublicBook() throws Exception { // 006-01
        sql("INSERT INTO T_HR_BDEmployeeType (FID, FInService) VALUES ('cp01-et', 1)");
        sql("INSERT INTO T_BD_Person (FID, FNumber, FName_l2, FDeletedStatus, FEmployeeTypeID, FControlUnitID) VALUES ('cp01-p1', 'CP01', 'Qorbin Public', 1, 'cp01-et', ?)", CU);
        sql("INSERT INTO T_HR_PersonPosition (FID, FPersonID, FPersonDep) VALUES ('cp01-pp', 'cp01-p1', ?)", SALES);
        sql("INSERT INTO T_HR_PersonContactMethod (FID, FPersonID, FMobile) VALUES ('cp01-pcm', 'cp01-p1', '999')");
        admin();
        for (String name : new String[] {"Qorbin Alpha", "Qorbin Beta"}) { // made in 003's private address book
            assertTrue(call("/plt_adr/personAdr/addContact.action", "id", "", "name", name, "sex", "1", "company", "ACME", "ugId", "").getBooleanValue("success"));
        }
        JSONObject all = query("Qorbin", "1", "10");
        assertEquals(3, all.getIntValue("total"));
        assertEquals(java.util.Arrays.asList("Qorbin Alpha", "Qorbin Beta", "Qorbin Public"), col(all.getJSONArray("rows"), "name"));
        assertEquals(Boolean.TRUE, all.getJSONArray("rows").getJSONObject(2).get("flag"));
        assertEquals("Sales", all.getJSONArray("rows").getJSONObject(2).get("depName"));
        JSONObject second = query("Qorbin", "2", "2");
        assertEquals(1, second.getJSONArray("rows").size());
        assertEquals("999", second.getJSONArray("rows").getJSONObject(0).get("mobile"));
        assertEquals("", body("/plt_cp/adr/query.action", "action", "query", "queryword", ""));
        assertEquals(0, query("Qorbin'", "1", "10").getIntValue("total"));
    }
}
