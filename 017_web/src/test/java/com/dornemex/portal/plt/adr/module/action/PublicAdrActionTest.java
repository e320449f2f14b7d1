package com.dornemex.portal.plt.adr.module.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

public class PublicAdrActionTest extends AdrCase {
    static final String A = "/plt_adr/publicAdr/";

    private JSONObject staff(String cuId, String keyWord, int pageSize) throws Exception {
        return call(A + "getStaffInfoByCuId.action", "cuId", cuId, "keyWord", keyWord, "pagingParam.pageNo", "1", "pagingParam.pageSize", "" + pageSize);
    }

    private static String fields(JSONObject o, String... names) {
        StringBuilder s = new StringBuilder();
        for (String n : names) {
            s.append(s.length() == 0 ? "" : " ").append(o.getString(n));
        }
        return s.toString();
    }

    @Test
    public void adrManager() throws Exception { // 003-05
        signIn("adr003", "adr003");
        assertEquals("/plt_adr/pages/publicAdr/adrManager.jsp", view(A + "adrManager.action"));
    }

    @Test
    public void orgTree() throws Exception { // 003-06
        signIn("adr003", "adr003");
        JSONArray roots = call(A + "loadCUTree.action", "rootFlag", "true").getJSONArray("result");
        assertTrue(roots.getJSONObject(0).getBooleanValue("open")); // the first level-1 node is opened
        assertTrue(roots.toString().contains(SALES) && !roots.toString().contains(ORG)); // two levels only
        JSONObject child = call(A + "getchildNode.action", "cuId", SALES).getJSONArray("result").getJSONObject(0);
        assertEquals(ORG + " " + SALES + " 3 false", fields(child, "id", "pId", "nLevel", "isParent"));
        assertEquals(SALES + " Sales 2", fields(call(A + "getParentNode.action", "nodeId", ORG).getJSONObject("result"), "id", "name", "nLevel"));
    }

    @Test
    public void staffSearch() throws Exception { // 003-07
        signIn("adr003", "adr003");
        JSONObject page = staff(ORG, "", 1);
        assertEquals(2, page.getIntValue("total"));
        assertEquals("Adr Zeta Adr Clerk Adr Dept 020-3001", fields(page.getJSONArray("rows").getJSONObject(0), "name", "position", "depName", "officePhone"));
        sql("MERGE INTO T_ADR_Contact (FID, FName_l2, FCompany, FUserId, FSourceFrom) KEY(FID) VALUES ('adr003-c-yota', 'Yota Private', 'Home', ?, 1)", OWNER);
        JSONArray rows = staff("", "Yota", 10).getJSONArray("rows"); // a keyword also finds the caller's own contacts
        assertEquals(2, rows.size());
        assertEquals(P2, rows.getJSONObject(0).getString("id"));
        assertEquals("1 Home", fields(rows.getJSONObject(1), "sourceFrom", "depName"));
        signIn("user", "user");
        assertEquals(1, staff("", "Yota", 10).getIntValue("total")); // not another user's contacts
    }

    @Test
    public void exportExcel() throws Exception { // 003-08
        signIn("administrator", "admin");
        body(A + "exportExcel.action", "cuId", ORG);
        assertEquals("application/msexcel;charset=GB2312", response.getContentType());
        assertTrue(response.getHeader("Content-disposition").matches("attachment; filename=Contacts\\(\\d{4}-\\d\\d-\\d\\d\\)\\.xls"));
        HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheetAt(0);
        assertEquals(2, sheet.getLastRowNum());
        assertEquals("Adr Zeta", sheet.getRow(1).getCell(1).getStringCellValue());
        assertEquals("", body(A + "exportExcel.action", "cuId", ""));
        signIn("adr003np", "adr003np"); // no export permission: nothing
        assertEquals("", body(A + "exportExcel.action", "cuId", ORG));
    }

    @Test
    public void checkPermission() throws Exception { // 003-09
        signIn("administrator", "admin");
        assertEquals("true true", fields(call(A + "checkPermission.action").getJSONObject("result"), "expor", "admin"));
        signIn("adr003", "adr003");
        assertEquals("false false", fields(call(A + "checkPermission.action").getJSONObject("result"), "expor", "admin"));
        sql("MERGE INTO T_PM_PermItem (FID, FName) KEY(FID) VALUES ('adr003-pi', 'cp_adr_Export_Update')");
        sql("MERGE INTO T_PM_RolePerm (FID, FRoleID, FPermItemID) KEY(FID) VALUES ('adr003-rp', 'adr003-role', 'adr003-pi')");
        sql("MERGE INTO T_PM_UserRoleOrg (FID, FUserID, FRoleID, FOrgID) KEY(FID) VALUES ('adr003-uro', 'YWRyMDAzLXVzZXItMDAwMVVTRVI=', 'adr003-role', ?)", CU);
        assertEquals("true false", fields(call(A + "checkPermission.action").getJSONObject("result"), "expor", "admin"));
    }

    @Test
    public void addPersonAdr() throws Exception { // 003-10
        signIn("adr003", "adr003");
        assertTrue(ok("/plt_adr/personAdr/addUserGroup.action", "name", "Staff 10"));
        String g = (String) value("SELECT FID FROM T_ADR_AdrType WHERE FName_l2 = 'Staff 10' AND FUserId = ?", OWNER);
        assertTrue(ok(A + "addPersonAdr.action", "personIds", P1 + ";" + P2, "userGroupId", g));
        assertEquals(2, count("SELECT COUNT(*) FROM T_ADR_Contact WHERE FUserId = ? AND FAdrTypeID = ? AND FSourceUserID IN (?, ?)", OWNER, g, P1, P2));
        JSONArray groups = call(A + "getUserGroup.action", "countMark", "1").getJSONArray("result");
        assertEquals(1, groups.size());
        assertEquals("Staff 10 2", fields(groups.getJSONObject(0), "name", "count"));
        assertTrue(staff(ORG, "", 10).getJSONArray("rows").getJSONObject(1).getBooleanValue("added"));
        assertEquals("", fail(A + "addPersonAdr.action", "personIds", P2, "userGroupId", "")); // already added
        signIn("adr003np", "adr003np");
        assertEquals("is not person!", fail(A + "addPersonAdr.action", "personIds", P1, "userGroupId", ""));
        assertEquals(0, call(A + "getUserGroup.action", "countMark", "1").getJSONArray("result").size());
    }

    @Test
    public void contactMethodConfig() throws Exception { // 003-11
        signIn("adr003", "adr003"); // no permission needed
        assertTrue(ok(A + "setContactMethodConfig.action", "personIds", P2, "showState", "false"));
        assertEquals(1, staff(ORG, "", 10).getIntValue("total"));
        signIn("administrator", "admin"); // an address-book admin sees hidden persons too
        JSONArray rows = staff(ORG, "", 10).getJSONArray("rows");
        assertEquals("2 0", rows.size() + " " + rows.getJSONObject(1).getString("isHide"));
        assertTrue(ok(A + "setContactMethodConfig.action", "personIds", P2, "showState", "true")); // updates the setting made above
        assertEquals(1, count("SELECT COUNT(*) FROM T_ADR_ContactSet WHERE FPersonMethodIdID = 'adr003-pcm2'"));
        signIn("adr003", "adr003");
        assertEquals("1", staff(ORG, "", 10).getJSONArray("rows").getJSONObject(1).getString("isHide"));
    }

    @Test
    public void personMetaInfo() throws Exception { // 003-12
        signIn("adr003", "adr003");
        JSONObject p = call(A + "getPersonMetaInfo.action", "pId", P1).getJSONObject("result");
        assertEquals("Adr Zeta 男 A003-1 Adr Clerk Adr Dept", fields(p, "name", "gender", "number", "position", "depName"));
        assertEquals("", body(A + "getPersonMetaInfo.action", "pId", ""));
        sql("MERGE INTO T_ADR_Contact (FID, FName_l2, FUserId, FSourceUserID, FSourceFrom) KEY(FID) VALUES ('adr003-c-own', 'Adr Owner', ?, ?, 0)", P1, OWNER);
        assertTrue(ok(A + "updatePersonMetaInfo.action", "pId", OWNER, "mobile", "1777", "email", "o@x.test", "officePhone", "099"));
        assertEquals(1, count("SELECT COUNT(*) FROM T_BD_Person WHERE FID = ? AND FCell = '1777' AND FOfficePhone = '099'", OWNER));
        assertEquals(1, count("SELECT COUNT(*) FROM T_ADR_Contact WHERE FID = 'adr003-c-own' AND FMobliePhone = '1777' AND FEmail = 'o@x.test'"));
        assertNotNull(fail(A + "updatePersonMetaInfo.action", "pId", "no-such-person", "mobile", "1", "email", "", "officePhone", ""));
    }
}
