/*
 * Checks the official-document list and view pages, the service's detail lookup and the conversion
 * URL action on the seeded document. Both pages still render without the licence and put an errMsg
 * ending in CBP_ODM on the request. A document not released to the administrator puts the
 * permission refusal there instead. The conversion action is called twice: once to start the copy
 * and once to read its URL.
 */
package com.dornemex.portal.plt.cp.module.odm.action;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cp.CpCase;
import com.dornemex.portal.plt.cp.module.odm.dto.OdmInfoDTO;
import com.dornemex.portal.plt.cp.module.odm.service.impl.DocumentInfoServiceImpl;
import org.junit.Test;

public class OdmInfoActionTest extends CpCase {
    static final String O = "/plt_cp/odm/";

    @Test
    public void listViewSwf() throws Exception { // on the seeded official document released to Ada and Uli
        String doc = "eGf+J7uJb7hZNX3nbBjot0RPQ0k=";
        admin();
        assertEquals("/plt_cp/pages/odm/list.jsp", view(O + "listOdmInfo.action"));
        assertTrue(((String) request.getAttribute("errMsg")).endsWith("CBP_ODM"));
        assertEquals("/plt_cp/pages/odm/view.jsp", view(O + "viewOdmInfo.action", "id", doc));
        assertTrue(((String) request.getAttribute("errMsg")).endsWith("CBP_ODM"));
        assertEquals("/plt_cp/pages/odm/view.jsp", view(O + "viewOdmInfo.action", "id", uuid("DOCI"))); // a document not released to Ada
        assertEquals("该用户没有查看权限！", request.getAttribute("errMsg"));
        // getOdmInfo is called with null for its two trailing arguments and still resolves the
        // title and the type name.
        OdmInfoDTO dto = DocumentInfoServiceImpl.getInstance().getOdmInfo(ctx(), doc, null, null);
        assertEquals("Holiday notice", dto.getTitle());
        assertEquals("Notice", dto.getTypeName());
        // Deleting any earlier copy first makes the first call start the copy again, so its result
        // is empty, and the second call returns the path under the document's date folder.
        new java.io.File(WEB_ROOT, "plt_cp/resource/2024/07/01/" + doc + ".swf").delete(); // the copy an earlier run made
        assertEquals("", ok(O + "getConvertSwfUrlOdmInfo.action", "id", doc).get("result")); // "" while the copy is made, then its URL
        assertTrue(ok(O + "getConvertSwfUrlOdmInfo.action", "id", doc).getString("result").endsWith("/2024/07/01/" + doc + ".swf"));
    }
}
