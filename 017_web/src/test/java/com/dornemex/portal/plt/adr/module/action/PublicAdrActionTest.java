package com.dornemex.portal.plt.adr.module.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

public class PublicAdrActionTest extends AdrCase {
    static final String A = "/plt_adr/publicAdr/";

    private JSONObject staff(String cuId, String keyWord, int pageSize) throws Exception {
        return call(A + "getStaffInfoByCuId.action", "cuId", cuId, "keyWord", keyWord, "pagingParam.pageNo", "1", "pagingParam.pageSize", "" + pageSize);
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
        System.out.println("006 roots " + roots);
        JSONArray children = call(A + "getchildNode.action", "cuId", SALES).getJSONArray("result");
        System.out.println("006 children " + children);
        JSONObject parent = call(A + "getParentNode.action", "nodeId", ORG).getJSONObject("result");
        System.out.println("006 parent " + parent);
    }

    @Test
    public void staffSearch() throws Exception { // 003-07
        signIn("adr003", "adr003");
        JSONObject page = staff(ORG, "", 1);
        System.out.println("007 page " + page);
        sql("MERGE INTO T_ADR_Contact (FID, FName_l2, FCompany, FPlace, FUserId, FSourceFrom) KEY(FID) VALUES ('adr003-c-yota', 'Yota Private', 'Home', 'Pal', ?, 1)", OWNER);
        page = staff("", "Yota", 10);
        System.out.println("007 keyword " + page);
    }

    @Test
    public void exportExcel() throws Exception { // 003-08
        signIn("administrator", "admin");
        body(A + "exportExcel.action", "cuId", ORG);
        System.out.println("008 " + response.getContentType() + " " + response.getHeader("Content-disposition"));
        HSSFWorkbook book = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()));
        for (int i = 0; i <= book.getSheetAt(0).getLastRowNum(); i++) System.out.println("008 row " + book.getSheetAt(0).getRow(i).getCell(0) + " " + book.getSheetAt(0).getRow(i).getCell(1));
    }

    @Test
    public void checkPermission() throws Exception { // 003-09
        signIn("administrator", "admin");
        System.out.println("009 admin " + call(A + "checkPermission.action"));
        signIn("adr003", "adr003");
        System.out.println("009 user " + call(A + "checkPermission.action"));
    }

    @Test
    public void addPersonAdr() throws Exception { // 003-10
        signIn("adr003", "adr003");
        assertTrue(call("/plt_adr/personAdr/addUserGroup.action", "name", "Staff 10").getBooleanValue("success"));
        String g = (String) value("SELECT FID FROM T_ADR_AdrType WHERE FName_l2 = 'Staff 10' AND FUserId = ?", OWNER);
        System.out.println("010 add " + call(A + "addPersonAdr.action", "personIds", P1 + ";" + P2, "userGroupId", g));
        System.out.println("010 groups " + call(A + "getUserGroup.action", "countMark", "1"));
        System.out.println("010 again " + call(A + "addPersonAdr.action", "personIds", P1, "userGroupId", ""));
        signIn("adr003np", "adr003np");
        System.out.println("010 np " + call(A + "addPersonAdr.action", "personIds", P1, "userGroupId", ""));
        System.out.println("010 np groups " + call(A + "getUserGroup.action", "countMark", "1"));
    }

    @Test
    public void contactMethodConfig() throws Exception { // 003-11
        signIn("administrator", "admin");
        System.out.println("011 hide " + call(A + "setContactMethodConfig.action", "personIds", P2, "showState", "false"));
        System.out.println("011 admin " + staff(ORG, "", 10));
        signIn("adr003", "adr003");
        System.out.println("011 user " + staff(ORG, "", 10));
        System.out.println("011 show " + call(A + "setContactMethodConfig.action", "personIds", P2, "showState", "true"));
        System.out.println("011 user " + staff(ORG, "", 10));
    }

    @Test
    public void personMetaInfo() throws Exception { // 003-12
        signIn("adr003", "adr003");
        System.out.println("012 get " + call(A + "getPersonMetaInfo.action", "pId", P1));
        System.out.println("012 upd " + call(A + "updatePersonMetaInfo.action", "pId", P1, "mobile", "1777", "email", "z@x.test", "officePhone", "099"));
        System.out.println("012 get " + call(A + "getPersonMetaInfo.action", "pId", P1));
        System.out.println("012 upd self " + call(A + "updatePersonMetaInfo.action", "pId", "no-such-person", "mobile", "1666", "email", "o@x.test", "officePhone", "098"));
        System.out.println("012 user row " + value("SELECT FCell FROM T_PM_User WHERE FNumber = 'adr003'"));
    }
}
