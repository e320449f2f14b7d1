package com.dornemex.portal.plt.cp.module.odm.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.bos.Context;
import com.dornemex.portal.plt.cp.CpCase;
import com.dornemex.portal.plt.cp.module.odm.service.impl.DocumentInfoServiceImpl;
import org.junit.Test;

public class LatestOdmPortletActionTest extends CpCase {
    static final String O = "/plt_cp/odm/";

    @Test
    public void feedNeedsLicenceAndPerson() throws Exception { // 006-16
        admin();
        String refused = ok(O + "getLatestOdmListLatestOdmPortlet.action").getJSONObject("result").getString("errMsg");
        assertTrue(refused, refused.endsWith("CBP_ODM"));
        Context host = (Context) ctx().getMetaInfo().get("eas_context");
        assertEquals("该用户没有查看权限！", DocumentInfoServiceImpl.getInstance().checkPermissionAndLicense(host, "cp16-not-mine"));
        sql("MERGE INTO T_PM_User (FID, FNumber, FName_l2, FPassword, FPersonID, FDefOrgUnitID) KEY(FID) VALUES ('cp16-user', 'cp16', 'No Person', 'cp16', NULL, ?)", CU);
        signIn("cp16", "cp16");
        assertEquals("该用户没有关联职员，不能操作此功能！", ok(O + "getLatestOdmListLatestOdmPortlet.action").getJSONObject("result").get("errMsg"));
    }

    @Test
    public void readHistory() throws Exception { // 006-17
        // readers of their own, each with one user (the list joins the persons' users; other tests add users to the seeded persons)
        sql("MERGE INTO T_BD_Person (FID, FNumber, FName_l2) KEY(FID) VALUES ('cp17-p1', 'CP17A', 'Ann Reader'), ('cp17-p2', 'CP17B', 'Bob Reader')");
        sql("MERGE INTO T_PM_User (FID, FNumber, FName_l2, FPassword, FPersonID) KEY(FID) VALUES ('cp17-u1', 'cp17a', 'Ann', 'x', 'cp17-p1'), ('cp17-u2', 'cp17b', 'Bob', 'x', 'cp17-p2')");
        sql("INSERT INTO CT_ODM_ReceivePerson (FID, CFPortletId, CFReceiverID, CFIsRead, FReadedPersonAdminOrgId, CFReadTime) VALUES"
                + " ('cp17-r1', 'cp17-pt', 'cp17-p1', '1', ?, TIMESTAMP '2024-06-01 08:00:00'), ('cp17-r2', 'cp17-pt', 'cp17-p2', '1', ?, TIMESTAMP '2024-06-02 08:00:00'),"
                + " ('cp17-r3', 'cp17-pt', 'cp17-nobody', '0', NULL, NULL)", CU, SALES);
        admin();
        assertEquals("/plt_cp/pages/odm/odmReadHistoryManager.jsp", view(O + "odmReadHistoryManagerLatestOdmPortlet.action", "id", "cp17-pt"));
        JSONObject all = page(O + "getOdmPortletReadHistoryListLatestOdmPortlet.action", "id", "cp17-pt");
        assertEquals(2, all.getIntValue("total"));
        assertEquals(java.util.Arrays.asList("Bob Reader", "Ann Reader"), col(all.getJSONArray("rows"), "receiverName"));
        assertEquals("Sales", all.getJSONArray("rows").getJSONObject(0).get("adminName"));
        JSONObject second = call(O + "getOdmPortletReadHistoryListLatestOdmPortlet.action", "id", "cp17-pt", "pagingParam.pageNo", "2", "pagingParam.pageSize", "1");
        assertEquals(java.util.Arrays.asList("Ann Reader"), col(second.getJSONArray("rows"), "receiverName"));
    }
}
