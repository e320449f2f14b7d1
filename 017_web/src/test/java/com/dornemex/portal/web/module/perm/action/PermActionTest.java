/*
 * Checks that each selector action forwards to the page of the same name and that the control-unit
 * tree begins with the root unit.
 */
package com.dornemex.portal.web.module.perm.action;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.web.PortalTestCase;
import org.junit.Test;

/** Selector dialogs and the control-unit tree. */
public class PermActionTest extends PortalTestCase {

    @Test
    public void selectorDialogsShowTheirPage() throws Exception {
        signIn("administrator", "admin");
        params("muti", "true", "cuId", "RZN7j0zyTjkvSKyZgr4FTk9SR1U=");
        executeAction("/portal/perm/personMultiF7.action");
        assertEquals("/portal/pages/perm/personMultiF7.jsp", response.getForwardedUrl());
        // The muti parameter reaches the page as a request attribute.
        assertEquals("true", request.getAttribute("muti"));
        // The other three dialogs are called without parameters and checked the same way.
        for (String dialog : new String[] {"roleMultiF7", "orgMultiF7", "cuF7"}) {
            newRequest();
            executeAction("/portal/perm/" + dialog + ".action");
            assertEquals("/portal/pages/perm/" + dialog + ".jsp", response.getForwardedUrl());
        }
    }

    @Test
    public void controlUnitTreeStartsAtTheRootUnit() throws Exception {
        signIn("administrator", "admin");
        JSONObject cu = json("/portal/perm/getCuF7List.action").getJSONArray("result").getJSONObject(0);
        // The root unit has the id used as cuId above, and isParent comes back as the string
        // "true".
        assertEquals("RZN7j0zyTjkvSKyZgr4FTk9SR1U=", cu.getString("id"));
        assertEquals("Dornemex", cu.getString("name"));
        assertEquals("true", cu.getString("isParent"));
    }
}
