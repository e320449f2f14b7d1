/*
 * Checks the latest official-document portlet feed and its read history. The feed action refuses
 * without the licence, so the test repeats the action's later steps by hand. It reads the portlet
 * rows through OdmUtil, looks up which of them the user has read, and calls the action's private
 * builder through reflection on the first row. A user with no linked person gets a different
 * refusal from the same action.
 */
package com.dornemex.portal.plt.cp.module.odm.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.bos.Context;
import com.dornemex.eas.cp.odm.util.OdmUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.plt.cp.CpCase;
import com.dornemex.portal.plt.cp.module.odm.dto.LatestOdmDTO;
import com.dornemex.portal.plt.cp.module.odm.service.impl.DocumentInfoServiceImpl;
import org.junit.Test;

public class LatestOdmPortletActionTest extends CpCase {
    static final String O = "/plt_cp/odm/";

    @Test
    public void feedNeedsLicenceAndPerson() throws Exception {
        admin();
        // Without the licence the result carries an errMsg that ends in the licence code CBP_ODM.
        String refused = ok(O + "getLatestOdmListLatestOdmPortlet.action").getJSONObject("result").getString("errMsg");
        assertTrue(refused, refused.endsWith("CBP_ODM"));
        Context host = (Context) ctx().getMetaInfo().get("eas_context");
        // An id not released to the administrator fails the permission check with the refusal
        // message.
        assertEquals("该用户没有查看权限！", DocumentInfoServiceImpl.getInstance().checkPermissionAndLicense(host, "cp16-not-mine"));
        IRowSet rows = OdmUtil.getPortletMsg2(host); // the step after the check: the seeded release to Ada, which she has read
        // The read record is keyed by document id, and containsKey on the row's id gives the read
        // flag passed to the builder.
        java.util.HashMap<?, ?> read = OdmUtil.getOdmReadRecord(host, rows);
        assertTrue(rows.next());
        // builtLatestOdmDTO is private, so it is reached through reflection with the row set
        // positioned on a row and the read flag.
        java.lang.reflect.Method built = LatestOdmPortletAction.class.getDeclaredMethod("builtLatestOdmDTO", IRowSet.class, boolean.class);
        built.setAccessible(true);
        LatestOdmDTO odm = (LatestOdmDTO) built.invoke(new LatestOdmPortletAction(), rows, read.containsKey(rows.getString("id")));
        assertEquals("Tfvd+enlU4QvH9jxoioJZU9EUlA=", odm.getId());
        assertEquals("Holiday notice", odm.getTitle());
        assertEquals("2024-07-01", odm.getEndDate());
        // The seeded release is both shown in red and read. The following next() returning false
        // confirms it is the administrator's only row.
        assertTrue(odm.isShowRed() && odm.isReaded());
        assertFalse(rows.next());
        signIn("service", "service"); // the seeded user without a person
        assertEquals("该用户没有关联职员，不能操作此功能！", ok(O + "getLatestOdmListLatestOdmPortlet.action").getJSONObject("result").get("errMsg"));
    }

    @Test
    public void readHistory() throws Exception { // the seeded document's readers, the latest first
        String released = "Tfvd+enlU4QvH9jxoioJZU9EUlA=";
        admin();
        assertEquals("/plt_cp/pages/odm/odmReadHistoryManager.jsp", view(O + "odmReadHistoryManagerLatestOdmPortlet.action", "id", released));
        // Both rows are the two readers, with the ordinary user first. adminName carries that
        // reader's department.
        JSONObject all = page(O + "getOdmPortletReadHistoryListLatestOdmPortlet.action", "id", released);
        assertEquals(2, all.getJSONArray("rows").size()); // each reader once: the list joins the readers' users
        assertTrue(col(all.getJSONArray("rows"), "receiverName").containsAll(java.util.Arrays.asList("Uli User", "Ada Admin")));
        assertEquals("Uli User", all.getJSONArray("rows").getJSONObject(0).get("receiverName"));
        assertEquals("Sales", all.getJSONArray("rows").getJSONObject(0).get("adminName"));
    }
}
