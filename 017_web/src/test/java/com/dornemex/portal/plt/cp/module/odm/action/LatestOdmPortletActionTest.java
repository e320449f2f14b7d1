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
        signIn("service", "service"); // the seeded user without a person
        assertEquals("该用户没有关联职员，不能操作此功能！", ok(O + "getLatestOdmListLatestOdmPortlet.action").getJSONObject("result").get("errMsg"));
    }

    @Test
    public void readHistory() throws Exception { // 006-17: the seeded document's readers, the latest first
        String released = "Tfvd+enlU4QvH9jxoioJZU9EUlA=";
        admin();
        assertEquals("/plt_cp/pages/odm/odmReadHistoryManager.jsp", view(O + "odmReadHistoryManagerLatestOdmPortlet.action", "id", released));
        JSONObject all = page(O + "getOdmPortletReadHistoryListLatestOdmPortlet.action", "id", released);
        assertEquals(2, all.getJSONArray("rows").size()); // each reader once: the list joins the readers' users
        assertTrue(col(all.getJSONArray("rows"), "receiverName").containsAll(java.util.Arrays.asList("Uli User", "Ada Admin")));
        assertEquals("Uli User", all.getJSONArray("rows").getJSONObject(0).get("receiverName"));
        assertEquals("Sales", all.getJSONArray("rows").getJSONObject(0).get("adminName"));
    }
}
