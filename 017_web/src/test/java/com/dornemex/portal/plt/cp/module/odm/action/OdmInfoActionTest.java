package com.dornemex.portal.plt.cp.module.odm.action;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cp.CpCase;
import com.dornemex.portal.plt.cp.module.odm.dto.OdmInfoDTO;
import com.dornemex.portal.plt.cp.module.odm.service.impl.DocumentInfoServiceImpl;
import org.junit.Test;

public class OdmInfoActionTest extends CpCase {
    static final String O = "/plt_cp/odm/";

    @Test
    public void listViewSwf() throws Exception { // 006-18
        sql("MERGE INTO T_BAS_TemplateType (FID, FName_l2, FPackageName) KEY(FID) VALUES ('cp18-tt', 'Notice', 'com.dornemex.eas.cp.odm')");
        sql("INSERT INTO T_BAS_DocumentInfo (FID, FTitle, FDocNumber, FSourcePK, FCreateTime, FTemplateTypeId, FLastUpdateUserID) VALUES"
                + " ('cp18-di1', 'Odm one', 'No.1', 'cp18-bill1', TIMESTAMP '2024-07-01 10:00:00', 'cp18-tt', ?),"
                + " ('cp18-di2', 'Odm two', 'No.2', 'cp18-bill2', TIMESTAMP '2024-07-02 10:00:00', 'cp18-tt', ?)", ADMIN, ADMIN);
        sql("INSERT INTO CT_ODM_ReleasePortlet (FID, CFBillID, FCreateTime) VALUES ('cp18-rp1', 'cp18-bill1', CURRENT_TIMESTAMP), ('cp18-rp2', 'cp18-bill2', CURRENT_TIMESTAMP)");
        sql("INSERT INTO CT_ODM_ReceivePerson (FID, CFPortletId, CFReceiverID, CFIsRead) VALUES ('cp18-r', 'cp18-rp1', ?, '0')", ADMIN_PERSON);
        sql("INSERT INTO T_BAS_BillAttachment (FID, FBillID, FileData) VALUES ('cp18-ba', 'cp18-bill1', X'444F43')");
        admin();
        assertEquals("/plt_cp/pages/odm/list.jsp", view(O + "listOdmInfo.action"));
        assertTrue(((String) request.getAttribute("errMsg")).endsWith("CBP_ODM"));
        assertEquals("/plt_cp/pages/odm/view.jsp", view(O + "viewOdmInfo.action", "id", "cp18-di1"));
        assertTrue(((String) request.getAttribute("errMsg")).endsWith("CBP_ODM"));
        assertEquals("/plt_cp/pages/odm/view.jsp", view(O + "viewOdmInfo.action", "id", "cp18-di2"));
        assertEquals("该用户没有查看权限！", request.getAttribute("errMsg"));
        OdmInfoDTO dto = DocumentInfoServiceImpl.getInstance().getOdmInfo(ctx(), "cp18-di1", null, null);
        assertEquals("Odm one", dto.getTitle());
        assertEquals("Notice", dto.getTypeName());
        new java.io.File(WEB_ROOT, "plt_cp/resource/2024/07/01/cp18-di1.swf").delete(); // the copy an earlier run made
        assertEquals("", ok(O + "getConvertSwfUrlOdmInfo.action", "id", "cp18-di1").get("result"));
        assertTrue(ok(O + "getConvertSwfUrlOdmInfo.action", "id", "cp18-di1").getString("result").endsWith("/2024/07/01/cp18-di1.swf"));
        assertEquals("该公文没有录入正文！", call(O + "getConvertSwfUrlOdmInfo.action", "id", "cp18-di2").get("result"));
    }
}
