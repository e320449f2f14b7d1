/*
 * Tests the public address-book actions: org tree, paged staff search, Excel export, permission
 * flags, copying staff into a user's own book, hiding persons and editing a person's contact data.
 * The accounts differ by role. administrator is an address-book admin, adr003 holds only the
 * export role, "user" holds neither, and "service" has no person record. Some tests change shared
 * rows, so contactMethodConfig ends with P2 shown again and personMetaInfo restores P1's seeded
 * contact data and removes her from adr003's book.
 */
package com.dornemex.portal.plt.adr.module.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

public class PublicAdrActionTest extends AdrCase {
    {
        ns = "/plt_adr/publicAdr/";
    }

    /**
     * First page of at most 9 rows; only the rows array is returned, not the total.
     */
    private JSONArray staff(String cuId, String keyWord) throws Exception {
        return js("getStaffInfoByCuId", "cuId", cuId, "keyWord", keyWord, "pagingParam.pageNo", "1", "pagingParam.pageSize", "9").getJSONArray("rows");
    }

    @Test
    public void adrManager() throws Exception {
        as("adr003");
        assertEquals("/plt_adr/pages/publicAdr/adrManager.jsp", page("adrManager"));
    }

    @Test
    public void orgTree() throws Exception {
        as("adr003");
        JSONArray roots = js("loadCUTree", "rootFlag", "true").getJSONArray("result");
        // The first root comes back opened. SALES is present but ORG, a level below it, is not, so
        // the first load holds two levels.
        assertTrue(roots.getJSONObject(0).getBooleanValue("open") && roots.toString().contains(SALES) && !roots.toString().contains(ORG)); // 2 levels
        // ORG is SALES's child at level 3 and, with no org below it, not a parent; the next line
        // walks back up to SALES at level 2.
        assertEquals(ORG + " " + SALES + " 3 false", fields(js("getchildNode", "cuId", SALES).getJSONArray("result").getJSONObject(0), "id", "pId",
                "nLevel", "isParent"));
        assertEquals(SALES + " Sales 2", fields(obj("getParentNode", "nodeId", ORG), "id", "name", "nLevel"));
    }

    @Test
    public void staffSearch() throws Exception {
        as("adr003");
        // total arrives as the string "2" for the two staff of ORG, while page size 1 returns one
        // row.
        JSONObject page = js("getStaffInfoByCuId", "cuId", ORG, "pagingParam.pageNo", "1", "pagingParam.pageSize", "1");
        assertEquals("2", page.getString("total"));
        assertEquals("Adr Zeta Adr Clerk Adr Dept 020-3001", fields(page.getJSONArray("rows").getJSONObject(0), "name", "position", "depName", "officePhone"));
        assertTrue(ok("/plt_adr/personAdr/addContact.action", "id", "", "name", "Yota Private", "sex", "1", "company", "Home", "ugId", ""));
        // With an empty cuId and a keyword, staff P2 comes first. The caller's own contact
        // follows, marked sourceFrom 1, with its company "Home" in depName.
        JSONArray rows = staff("", "Yota"); // a keyword also finds the caller's own contacts
        assertEquals(P2 + " / 1 Home", fields(rows.getJSONObject(0), "id") + " / " + fields(rows.getJSONObject(1), "sourceFrom", "depName"));
        as("user");
        assertEquals(1, staff("", "Yota").size()); // not another user's contacts
    }

    @Test
    public void exportExcel() throws Exception {
        as("administrator");
        text("exportExcel", "cuId", ORG);
        // The file name must read Contacts(...).xls, with ten digits or dashes between the
        // brackets.
        assertTrue(response.getHeader("Content-disposition").matches("attachment; filename=Contacts\\([-\\d]{10}\\)\\.xls"));
        // Row 0 holds the headings, so row 1, cell 1 is the first person's name.
        assertEquals("Adr Zeta", new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheetAt(0).getRow(1).getCell(1)
                .getStringCellValue());
        // An empty cuId exports nothing; an account without the export right also gets an empty
        // body.
        assertEquals("", text("exportExcel", "cuId", ""));
        as("service"); // no export permission: nothing
        assertEquals("", text("exportExcel", "cuId", ORG));
    }

    @Test
    public void checkPermission() throws Exception {
        as("administrator");
        // expor is the export right and admin the address-book admin right.
        assertEquals("true true", fields(obj("checkPermission"), "expor", "admin"));
        as("user");
        assertEquals("false false", fields(obj("checkPermission"), "expor", "admin"));
        as("adr003"); // the seeded export role
        assertEquals("true false", fields(obj("checkPermission"), "expor", "admin"));
    }

    @Test
    public void addPersonAdr() throws Exception {
        as("adr003");
        assertTrue(ok("/plt_adr/personAdr/addUserGroup.action", "name", "Staff 10"));
        String g = (String) value("SELECT FID FROM T_ADR_AdrType WHERE FName_l2 = 'Staff 10' AND FUserId = ?", OWNER);
        // Both staff go into the group in one call, with ids joined by ";".
        assertTrue(ok("addPersonAdr", "personIds", P1 + ";" + P2, "userGroupId", g));
        JSONArray groups = js("getUserGroup", "countMark", "1").getJSONArray("result");
        JSONObject staff10 = (JSONObject) ((java.util.List<?>) com.alibaba.fastjson.JSONPath.eval(groups, "$[id='" + g + "']")).get(0); // the user's groups of other tests are listed too
        assertEquals("Staff 10 2", fields(staff10, "name", "count"));
        // The second staff row of ORG is flagged as added to the caller's book.
        assertTrue(staff(ORG, "").getJSONObject(1).getBooleanValue("added"));
        assertEquals("", fail("addPersonAdr", "personIds", P2, "userGroupId", "")); // already added
        // A batch that holds an added person fails with an empty message, and the group still
        // counts 2 contacts.
        assertEquals("", fail("addPersonAdr", "personIds", P2 + ";" + P1, "userGroupId", g)); // a batch with added persons adds none twice
        assertEquals(2, count("SELECT COUNT(*) FROM T_ADR_Contact WHERE FAdrTypeID = ?", g));
        // The copy takes P1's mobile, office phone and e-mail as they stood when she was added.
        assertEquals(1, count("SELECT COUNT(*) FROM T_ADR_Contact WHERE FAdrTypeID = ? AND FSourceUserID = ? AND FMobliePhone = '13900000001'"
                + " AND FOfficePhone = '020-3001' AND FEmail = 'adr1@example.com'", g, P1)); // the copy holds the person's contact data
        as("service");
        // An account without a person record cannot add and has no groups.
        assertEquals("is not person!", fail("addPersonAdr", "personIds", P1, "userGroupId", ""));
        assertEquals("[]", js("getUserGroup", "countMark", "1").getString("result"));
    }

    @Test
    public void contactMethodConfig() throws Exception {
        as("adr003"); // not an address-book admin: refused
        // showState "false" hides P2; only an address-book admin may set it.
        assertFalse(ok("setContactMethodConfig", "personIds", P2, "showState", "false"));
        as("administrator");
        assertTrue(ok("setContactMethodConfig", "personIds", P2, "showState", "false"));
        as("adr003");
        // With P2 hidden, adr003 sees only one staff row of ORG.
        assertEquals(1, staff(ORG, "").size());
        as("administrator"); // an address-book admin sees hidden persons too
        // isHide reads "0" while hidden and "1" once showState is true again.
        assertEquals("0", staff(ORG, "").getJSONObject(1).getString("isHide"));
        assertTrue(ok("setContactMethodConfig", "personIds", P2, "showState", "true")); // updates the setting made above
        as("adr003");
        assertEquals("1", staff(ORG, "").getJSONObject(1).getString("isHide"));
    }

    @Test
    public void personMetaInfo() throws Exception {
        as("adr003");
        JSONObject p = obj("getPersonMetaInfo", "pId", P1);
        assertEquals("Adr Zeta 男 A003-1 Adr Clerk Adr Dept", fields(p, "name", "gender", "number", "position", "depName"));
        assertEquals("13900000001 020-3001 adr1@example.com", fields(p, "mobile", "officePhone", "email")); // as seeded
        assertEquals("", text("getPersonMetaInfo", "pId", ""));
        text("addPersonAdr", "personIds", P1, "userGroupId", ""); // Adr Zeta into adr003's book (there already if another test put her)
        // adr003 may not edit another person's data, even one in his book.
        assertFalse(ok("updatePersonMetaInfo", "pId", P1, "mobile", "1778", "email", "z@x.test", "officePhone", "020-3999")); // not his own
        as("administrator"); // an address-book admin may
        assertTrue(ok("updatePersonMetaInfo", "pId", P1, "mobile", "1778", "email", "z@x.test", "officePhone", "020-3999"));
        // The two counts add to 2 only if the person row and adr003's copy both took the new
        // values.
        assertEquals(2, count("SELECT (SELECT COUNT(*) FROM T_BD_Person WHERE FID = ? AND FCell = '1778' AND FOfficePhone = '020-3999') + (SELECT COUNT(*) "
                + "FROM T_ADR_Contact WHERE FUserId = ? AND FSourceUserID = ? AND FMobliePhone = '1778')", P1, OWNER, P1)); // the book's copy follows
        assertEquals("020-3999", fields(staff(ORG, "Zeta").getJSONObject(0), "officePhone")); // the public book shows the edit
        // An empty mobile is stored as empty and read back as "" both from the person and from the
        // public search.
        assertTrue(ok("updatePersonMetaInfo", "pId", P1, "mobile", "", "email", "z@x.test", "officePhone", "020-3999")); // a cleared mobile
        assertEquals("", obj("getPersonMetaInfo", "pId", P1).getString("mobile"));
        assertEquals("", fields(staff(ORG, "Zeta").getJSONObject(0), "mobile"));
        // Puts back the seeded values so that other tests see P1 as seeded.
        assertTrue(ok("updatePersonMetaInfo", "pId", P1, "mobile", "13900000001", "email", "adr1@example.com", "officePhone", "020-3001")); // as seeded
        as("adr003");
        assertTrue(ok("/plt_adr/personAdr/deleteContactByUserId.action", "id", P1)); // and out of adr003's book again
        // An unknown person id fails with a message.
        assertNotNull(fail("updatePersonMetaInfo", "pId", "no-such-person", "mobile", "1", "email", "", "officePhone", ""));
    }
}
