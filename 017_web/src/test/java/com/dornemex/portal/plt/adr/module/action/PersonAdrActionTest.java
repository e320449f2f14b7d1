/*
 * Tests the personal address-book actions. Most steps run as adr003, whose rows carry the OWNER
 * person id; "user" checks that one account cannot read, change or delete another's groups and
 * contacts. The group and contact helpers create a row through an action, then read its FID back
 * by name and owner. Each test therefore uses names of its own, so the lookup finds one row.
 * Results are checked both in the JSON answers and directly in the T_ADR tables.
 */
package com.dornemex.portal.plt.adr.module.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

public class PersonAdrActionTest extends AdrCase {
    {
        // Namespace for the short action names below; calls into another namespace pass a full
        // path starting with "/".
        ns = "/plt_adr/personAdr/";
    }

    private String group(String name) throws Exception {
        assertTrue(ok("addUserGroup", "name", name));
        return (String) value("SELECT FID FROM T_ADR_AdrType WHERE FName_l2 = ? AND FUserId = ?", name, OWNER);
    }

    /**
     * An empty id creates a contact and an existing id edits that one; the FID is read back by the
     * given name, so after a rename it is found under the new name.
     */
    private String contact(String id, String name, String sex, String group) throws Exception {
        assertTrue(ok("addContact", "id", id, "name", name, "sex", sex, "company", "Acme", "ugId", group));
        return (String) value("SELECT FID FROM T_ADR_Contact WHERE FName_l2 = ? AND FUserId = ?", name, OWNER);
    }

    @Test
    public void userGroups() throws Exception {
        as("adr003");
        String g1 = group("Friends 01"), g2 = group("Family 01");
        // A taken name is reported as not free unless the id passed is that group's own, which
        // lets a group be re-saved under its current name.
        assertFalse(js("checkName", "name", "Friends 01").getBooleanValue("result"));
        assertTrue(js("checkName", "name", "Friends 01", "id", g1).getBooleanValue("result")); // its own name
        assertEquals("has same name!", fail("addUserGroup", "name", "Friends 01"));
        // A rename onto another group's name is refused with "0", while a duplicate add gives the
        // text message.
        assertEquals("0", fail("editUserGroup", "id", g2, "name", "Friends 01"));
        assertTrue(ok("editUserGroup", "id", g2, "name", "Kin 01"));
        assertEquals("Kin 01", value("SELECT FName_l2 FROM T_ADR_AdrType WHERE FID = ?", g2));
        as("user"); // not his group: it stays
        // The answer is ignored; only the row count below shows that another user's delete left
        // the group.
        text("deleteUserGroup", "id", g1);
        assertEquals(1, count("SELECT COUNT(*) FROM T_ADR_AdrType WHERE FID = ?", g1));
        as("adr003");
        String c = contact("", "Gina Grouped", "1", g2);
        assertTrue(ok("deleteUserGroup", "id", g2)); // with its contacts
        // The two counts are summed, so one zero proves that the group and its contact both went.
        assertEquals(0, count("SELECT (SELECT COUNT(*) FROM T_ADR_AdrType WHERE FID = ?) + (SELECT COUNT(*) FROM T_ADR_Contact WHERE FID = ?)", g2, c));
    }

    @Test
    public void contacts() throws Exception {
        as("adr003");
        String g = group("Clients 02"), c = contact("", "Carl Client", "1", g);
        // Sex "1" comes back as 男 and "2" as 女, and the company is returned as depName.
        assertEquals("Carl Client 男 Acme " + g, fields(obj("getPersonContactsInfo", "pId", c), "name", "gender", "depName",
                "userGroupId"));
        as("user"); // not his contact
        assertFalse(obj("getPersonContactsInfo", "pId", c).toString().contains("Carl"));
        // Another user cannot overwrite the contact by passing its id.
        assertFalse(ok("addContact", "id", c, "name", "Other", "sex", "1", "company", "", "ugId", ""));
        as("adr003");
        contact(c, "Carla Client", "2", ""); // an empty group keeps the group
        assertEquals("Carla Client 女 " + g, fields(obj("getPersonContactsInfo", "pId", c), "name", "gender", "userGroupId"));
        // Unlike an edit with an empty group, an empty ugId here clears FAdrTypeID to null.
        assertTrue(ok("updateContactUserGroup", "pId", c, "ugId", ""));
        assertNull(value("SELECT FAdrTypeID FROM T_ADR_Contact WHERE FID = ?", c));
        assertTrue(ok("updateContactUserGroup", "pId", c, "ugId", g));
        assertEquals(g, value("SELECT FAdrTypeID FROM T_ADR_Contact WHERE FID = ?", c));
        assertTrue(ok("deletePersonalUser", "id", c));
        text("/plt_adr/publicAdr/addPersonAdr.action", "personIds", P1, "userGroupId", ""); // staff Adr Zeta into the book (or there already)
        // Deletes by the source person id rather than the contact id. In the check below, AND
        // binds before OR, so it counts c itself or adr003's copy of P1.
        assertTrue(ok("deleteContactByUserId", "id", P1));
        assertEquals(0, count("SELECT COUNT(*) FROM T_ADR_Contact WHERE FID = ? OR FUserId = ? AND FSourceUserID = ?", c, OWNER, P1));
    }

    @Test
    public void groupMembers() throws Exception {
        as("adr003");
        String g = group("Team 03"), c1 = contact("", "Mia Member", "1", g), c2 = contact("", "Max Member", "1", g), loose = contact("", "Lou", "1", "");
        // With two members and page size 1, total is 2 but only one row comes back; which member
        // comes first is not asserted.
        JSONObject page = js("loadUserGroupPerson", "userGroupId", g, "pagingParam.pageNo", "1", "pagingParam.pageSize", "1");
        assertEquals("2 1", page.getIntValue("total") + " " + page.getJSONArray("rows").size());
        assertTrue((c1 + c2).contains(page.getJSONArray("rows").getJSONObject(0).getString("id")));
        assertEquals("2", done("getUserGroupCount", "userGroupId", g));
        // "unbanked" lists contacts without a group. Page 9 of 50 lies past the end and yields the
        // last page, which holds the ungrouped contact but not the grouped c1.
        String rows = js("loadUserGroupPerson", "userGroupId", "unbanked", "pagingParam.pageNo", "9", "pagingParam.pageSize", "50").getString("rows");
        assertTrue(rows.contains(loose) && !rows.contains(c1)); // a page past the end gives the last one
        // "all" counts every contact of the owner, whatever other tests added.
        assertEquals(count("SELECT COUNT(*) FROM T_ADR_Contact WHERE FUserId = ?", OWNER), js("getUserGroupCount", "userGroupId", "all").getIntValue("result"));
    }

    @Test
    public void recentDepartments() throws Exception {
        as("adr003");
        // The second add repeats ORG. After SALES is removed, exactly one department row is left
        // for the owner, ORG at level 3.
        assertTrue(ok("addDepartment", "cuIds", ORG + ";" + SALES) && ok("addDepartment", "cuIds", ORG)); // not added twice
        String deps = done("loadDepartment");
        assertTrue(deps.contains("Adr Dept") && deps.contains("Sales"));
        assertTrue(ok("deleteDepartment", "cuId", SALES));
        assertEquals(ORG + " 3", fields(js("loadDepartment").getJSONArray("result").getJSONObject(0), "id", "level"));
        assertEquals(1, count("SELECT COUNT(*) FROM T_ADR_Department WHERE FUserID = ?", OWNER));
        assertTrue(ok("deleteDepartment", "cuId", ORG));
    }
}
