package com.dornemex.portal.plt.adr.module.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

public class PersonAdrActionTest extends AdrCase {
    static final String A = "/plt_adr/personAdr/";

    private String group(String name) throws Exception {
        assertTrue(call(A + "addUserGroup.action", "name", name).getBooleanValue("success"));
        return (String) value("SELECT FID FROM T_ADR_AdrType WHERE FName_l2 = ? AND FUserId = ?", name, OWNER);
    }

    private String contact(String name, String group) throws Exception {
        assertTrue(call(A + "addContact.action", "id", "", "name", name, "sex", "1", "company", "Acme", "place", "Buyer", "mobliePhone", "1381",
                "officePhone", "0201", "faxPhone", "", "email", "c@acme.test", "remarks", "r", "ugId", group).getBooleanValue("success"));
        return (String) value("SELECT FID FROM T_ADR_Contact WHERE FName_l2 = ? AND FUserId = ?", name, OWNER);
    }

    @Test
    public void userGroups() throws Exception { // 003-01
        signIn("adr003", "adr003");
        String g1 = group("Friends 01"), g2 = group("Family 01");
        assertFalse(call(A + "checkName.action", "name", "Friends 01").getBooleanValue("result"));
        assertTrue(call(A + "checkName.action", "name", "Friends 01", "id", g1).getBooleanValue("result"));
        JSONObject r = call(A + "addUserGroup.action", "name", "Friends 01");
        assertFalse(r.getBooleanValue("success"));
        assertEquals("has same name!", r.getString("result"));
        r = call(A + "editUserGroup.action", "id", g2, "name", "Friends 01");
        assertFalse(r.getBooleanValue("success"));
        assertEquals("0", r.getString("result"));
        assertTrue(call(A + "editUserGroup.action", "id", g2, "name", "Kin 01").getBooleanValue("success"));
        assertEquals("Kin 01", value("SELECT FName_l2 FROM T_ADR_AdrType WHERE FID = ?", g2));
        String c = contact("Gina Grouped", g2);
        assertTrue(call(A + "deleteUserGroup.action", "id", g2).getBooleanValue("success"));
        assertNull(value("SELECT FID FROM T_ADR_AdrType WHERE FID = ?", g2));
        assertNull(value("SELECT FID FROM T_ADR_Contact WHERE FID = ?", c));
    }

    @Test
    public void contacts() throws Exception { // 003-02
        signIn("adr003", "adr003");
        String g = group("Clients 02"), c = contact("Carl Client", g);
        JSONObject info = call(A + "getPersonContactsInfo.action", "pId", c).getJSONObject("result");
        assertEquals("Carl Client", info.getString("name"));
        assertEquals("男", info.getString("gender"));
        assertEquals("Acme", info.getString("depName"));
        assertEquals(g, info.getString("userGroupId"));
        assertTrue(call(A + "addContact.action", "id", c, "name", "Carla Client", "sex", "2", "company", "Acme", "place", "Boss", "mobliePhone",
                "1382", "officePhone", "", "faxPhone", "", "email", "", "remarks", "", "ugId", "").getBooleanValue("success"));
        info = call(A + "getPersonContactsInfo.action", "pId", c).getJSONObject("result");
        assertEquals("Carla Client", info.getString("name"));
        assertEquals("女", info.getString("gender"));
        assertEquals(g, info.getString("userGroupId")); // an empty ugId keeps the group
        assertTrue(call(A + "updateContactUserGroup.action", "pId", c, "ugId", "").getBooleanValue("success"));
        assertNull(value("SELECT FAdrTypeID FROM T_ADR_Contact WHERE FID = ?", c));
        assertTrue(call(A + "updateContactUserGroup.action", "pId", c, "ugId", g).getBooleanValue("success"));
        assertEquals(g, value("SELECT FAdrTypeID FROM T_ADR_Contact WHERE FID = ?", c));
        assertTrue(call(A + "deletePersonalUser.action", "id", c).getBooleanValue("success"));
        assertNull(value("SELECT FID FROM T_ADR_Contact WHERE FID = ?", c));
        sql("INSERT INTO T_ADR_Contact (FID, FName_l2, FUserId, FSourceUserID, FSourceFrom) VALUES ('adr003-c-src', 'From staff', ?, ?, 0)", OWNER, P1);
        assertTrue(call(A + "deleteContactByUserId.action", "id", P1).getBooleanValue("success"));
        assertNull(value("SELECT FID FROM T_ADR_Contact WHERE FID = 'adr003-c-src'"));
    }

    @Test
    public void groupMembers() throws Exception { // 003-03
        signIn("adr003", "adr003");
        String g = group("Team 03");
        String c1 = contact("Mia Member", g), c2 = contact("Max Member", g), loose = contact("Lou Loose", "");
        JSONObject page = call(A + "loadUserGroupPerson.action", "userGroupId", g, "pagingParam.pageNo", "1", "pagingParam.pageSize", "1");
        assertEquals(2, page.getIntValue("total"));
        JSONArray rows = page.getJSONArray("rows");
        assertEquals(1, rows.size());
        assertTrue(rows.getJSONObject(0).getString("id").equals(c1) || rows.getJSONObject(0).getString("id").equals(c2));
        assertEquals(2, call(A + "getUserGroupCount.action", "userGroupId", g).getIntValue("result"));
        page = call(A + "loadUserGroupPerson.action", "userGroupId", "unbanked", "pagingParam.pageNo", "9", "pagingParam.pageSize", "50");
        assertTrue(page.getJSONArray("rows").toString().contains(loose));
        assertFalse(page.getJSONArray("rows").toString().contains(c1));
        int all = call(A + "getUserGroupCount.action", "userGroupId", "all").getIntValue("result");
        assertEquals(all, call(A + "getUserGroupCount.action", "userGroupId", "unbanked").getIntValue("result")
                + count("SELECT COUNT(*) FROM T_ADR_Contact WHERE FUserId = ? AND FAdrTypeID IS NOT NULL", OWNER));
    }

    @Test
    public void recentDepartments() throws Exception { // 003-04
        signIn("adr003", "adr003");
        assertTrue(call(A + "addDepartment.action", "cuIds", ORG + ";" + SALES).getBooleanValue("success"));
        assertTrue(call(A + "addDepartment.action", "cuIds", ORG).getBooleanValue("success")); // already there: not added twice
        JSONArray deps = call(A + "loadDepartment.action").getJSONArray("result");
        assertEquals(2, deps.size());
        assertTrue(deps.toString().contains("Adr Dept") && deps.toString().contains("Sales"));
        assertTrue(call(A + "deleteDepartment.action", "cuId", SALES).getBooleanValue("success"));
        deps = call(A + "loadDepartment.action").getJSONArray("result");
        assertEquals(1, deps.size());
        assertEquals(ORG, deps.getJSONObject(0).getString("id"));
        assertEquals(3, deps.getJSONObject(0).getIntValue("level"));
        assertTrue(call(A + "deleteDepartment.action", "cuId", ORG).getBooleanValue("success"));
    }
}
