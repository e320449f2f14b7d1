/*
 * Opens each picker page of /plt_mrm/perm/ and checks that it renders its JSP and hands its
 * request parameter to the page as a request attribute. It also checks that the control-unit list
 * contains CU.
 */
package com.dornemex.portal.plt.mrm.module.query.action;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.mrm.module.MrmCase;
import org.junit.Test;

/** The person, role, org and control-unit pickers. */
public class PermActionTest extends MrmCase {
    private static final String P = M + "perm/";

    @Test
    public void pickers() throws Exception {
        signIn("administrator", "admin");
        assertEquals("/plt_mrm/pages/perm/personMultiF7.jsp", view(P + "personMultiF7.action", "muti", "true", "selectedId", ADA + ";" + ULI, "cuId", CU));
        // The selectedId parameter comes back under the attribute "seletedIds", spelled that way.
        assertEquals(ADA + ";" + ULI, request.getAttribute("seletedIds"));
        assertEquals("/plt_mrm/pages/perm/roleMultiF7.jsp", view(P + "roleMultiF7.action", "selectedId", "r1"));
        assertEquals("r1", request.getAttribute("selectedId"));
        assertEquals("/plt_mrm/pages/perm/orgMultiF7.jsp", view(P + "orgMultiF7.action", "muti", "false", "cuId", CU));
        assertEquals(CU, request.getAttribute("cuId"));
        assertEquals("/plt_mrm/pages/perm/cuF7.jsp", view(P + "cuF7.action", "checkBox", "true"));
        assertEquals("true", request.getAttribute("checkBox"));
        // getCuF7List answers JSON whose result list holds CU.
        assertTrue(col(call(P + "getCuF7List.action").getJSONArray("result"), "id").contains(CU));
    }
}
