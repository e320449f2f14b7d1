package com.dornemex.portal.plt.adr.module.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

public class PersonAdrActionTest extends AdrCase {
    static final String A = "/plt_adr/personAdr/";

    private String group(String name) throws Exception {
        assertTrue(ok(A + "addUserGroup.action", "name", name));
        return (String) value("SELECT FID FROM T_ADR_AdrType WHERE FName_l2 = ? AND FUserId = ?", name, OWNER);
    }

    private String contact(String name, String group) throws Exception {
        assertTrue(ok(A + "addContact.action", "id", "", "name", name, "sex", "1", "company", "Acme", "place", "Buyer", "mobliePhone", "1381",
                "officePhone", "0201", "faxPhone", "", "email", "c@acme.test", "remarks", "r", "ugId", group));
        return (String) value("SELECT FID FROM T_ADR_Contact WHERE FName_l2 = ? AND FUserId = ?", name, OWNER);
    }

    @Test
    public void userGroups() throws Exception { // 003-01
        signIn("adr003", "adr003");
        String g1 = group("Friends 01"), g2 = group("Family 01");
        assertFalse(call(A + "checkName.action", "name", "Friends 01").getBooleanValue("result"));
        assertTrue(call(A + "checkName.action", "name", "Friends 01", "id", g1).getBooleanValue("result")); // its own name
        assertEquals("has same name!", fail(A + "addUserGroup.action", "name", "Friends 01"));
        assertEquals("0", fail(A + "editUserGroup.action", "id", g2, "name", "Friends 01"));
        assertTrue(ok(A + "editUserGroup.action", "id", g2, "name", "Kin 01"));
        assertEquals("Kin 01", value("SELECT FName_l2 FROM T_ADR_AdrType WHERE FID = ?", g2));
        String c = contact("Gina Grouped", g2);
        assertTrue(ok(A + "deleteUserGroup.action", "id", g2)); // with its contacts
        assertEquals(0, count("SELECT (SELECT COUNT(*) FROM T_ADR_AdrType WHERE FID = ?) + (SELECT COUNT(*) FROM T_ADR_Contact WHERE FID = ?)", g2, c));
    }

    @Test
    public void contacts() throws Exception { // 003-02
        signIn("adr003", "adr003");
        String g = group("Clients 02"), c = contact("Carl Client", g);
        JSONObject info = call(A + "getPersonContactsInfo.action", "pId", c).getJSONObject("result");
        assertEquals("Carl Client 男 Acme " + g, info.getString("name") + " " + info.getString("gender") + " " + info.getString("depName") + " "
                + info.getString("userGroupId"));
        assertTrue(ok(A + "addContact.action", "id", c, "name", "Carla Client", "sex", "2", "company", "Acme", "place", "Boss", "mobliePhone", "1382",
                "officePhone", "", "faxPhone", "", "email", "", "remarks", "", "ugId", ""));
        info = call(A + "getPersonContactsInfo.action", "pId", c).getJSONObject("result");
        assertEquals("Carla Client 女 " + g, info.getString("name") + " " + info.getString("gender") + " " + info.getString("userGroupId"));
        assertTrue(ok(A + "updateContactUserGroup.action", "pId", c, "ugId", ""));
        assertNull(value("SELECT FAdrTypeID FROM T_ADR_Contact WHERE FID = ?", c));
        assertTrue(ok(A + "updateContactUserGroup.action", "pId", c, "ugId", g));
        assertEquals(g, value("SELECT FAdrTypeID FROM T_ADR_Contact WHERE FID = ?", c));
        assertTrue(ok(A + "deletePersonalUser.action", "id", c));
        sql("INSERT INTO T_ADR_Contact (FID, FName_l2, FUserId, FSourceUserID, FSourceFrom) VALUES ('adr003-c-src', 'From staff', ?, ?, 0)", OWNER, P1);
        assertTrue(ok(A + "deleteContactByUserId.action", "id", P1));
        assertEquals(0, count("SELECT COUNT(*) FROM T_ADR_Contact WHERE FID IN (?, 'adr003-c-src')", c));
    }

    @Test
    public void groupMembers() throws Exception { // 003-03
        signIn("adr003", "adr003");
        String g = group("Team 03"), c1 = contact("Mia Member", g), c2 = contact("Max Member", g), loose = contact("Lou Loose", "");
        JSONObject page = call(A + "loadUserGroupPerson.action", "userGroupId", g, "pagingParam.pageNo", "1", "pagingParam.pageSize", "1");
        assertEquals(2, page.getIntValue("total"));
        assertEquals(1, page.getJSONArray("rows").size());
        assertTrue((c1 + c2).contains(page.getJSONArray("rows").getJSONObject(0).getString("id")));
        assertEquals(2, call(A + "getUserGroupCount.action", "userGroupId", g).getIntValue("result"));
        String rows = call(A + "loadUserGroupPerson.action", "userGroupId", "unbanked", "pagingParam.pageNo", "9", "pagingParam.pageSize", "50")
                .getJSONArray("rows").toString(); // a page past the end: the last one
        assertTrue(rows.contains(loose) && !rows.contains(c1));
        assertEquals(call(A + "getUserGroupCount.action", "userGroupId", "all").getIntValue("result"),
                call(A + "getUserGroupCount.action", "userGroupId", "unbanked").getIntValue("result")
                        + count("SELECT COUNT(*) FROM T_ADR_Contact WHERE FUserId = ? AND FAdrTypeID IS NOT NULL", OWNER));
    }

    @Test
    public void recentDepartments() throws Exception { // 003-04
        signIn("adr003", "adr003");
        assertTrue(ok(A + "addDepartment.action", "cuIds", ORG + ";" + SALES));
        assertTrue(ok(A + "addDepartment.action", "cuIds", ORG)); // already there: not added twice
        JSONArray deps = call(A + "loadDepartment.action").getJSONArray("result");
        assertEquals(2, deps.size());
        assertTrue(deps.toString().contains("Adr Dept") && deps.toString().contains("Sales"));
        assertTrue(ok(A + "deleteDepartment.action", "cuId", SALES));
        JSONObject dep = call(A + "loadDepartment.action").getJSONArray("result").getJSONObject(0);
        assertEquals(ORG + " 3", dep.getString("id") + " " + dep.getIntValue("level"));
        assertTrue(ok(A + "deleteDepartment.action", "cuId", ORG));
    }
}
