/*
 * Checks the address the bill action answers with: a bill id leads to the attachment edit page, a
 * service address under the local web root is taken over, and one naming another host is ignored.
 */
package com.dornemex.portal.web.module.gui.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornemex.bos.util.BOSUuid;
import com.dornemex.portal.web.PortalTestCase;
import java.net.URLEncoder;
import org.junit.Test;

/** Web address of a bill. */
public class BillActionTest extends PortalTestCase {

    @Test
    public void billOfAKnownTypeOpensItsWebEditPage() throws Exception {
        signIn("user", "user");
        String id = BOSUuid.create("F4AF").toString();
        // The id is sent with "/" written as "888" and "+" as "999"; the expected address carries
        // the original id, so the action has to undo both substitutions.
        params("billId", id.replace("/", "888").replace("+", "999"));
        String url = json("/portal/gui/isBillOnlySupportWeb.action").getString("result");
        assertEquals("/easweb/base/attachment/attachmentEditUI.jsf?billId=" + URLEncoder.encode(id, "utf-8"), url);
    }

    @Test
    public void localServiceUrlIsTakenForeignOneIsNot() throws Exception {
        signIn("user", "user");
        params("billId", "b1", "billUrl", "/easweb/list.jsf?iservice_url=/easweb/hr/edit.jsf?a=1&x=2");
        // Only the inner service address up to its first "&" survives, and the bill id is appended
        // after "^&".
        assertEquals("/easweb/hr/edit.jsf?a=1^&billId=b1", json("/portal/gui/isBillOnlySupportWeb.action").getString("result"));
        newRequest();
        params("iservice_url", "//evil.example/x", "billId", BOSUuid.create("F4AF").toString());
        assertTrue(json("/portal/gui/isBillOnlySupportWeb.action").getString("result").startsWith("/easweb/base/attachment/"));
    }
}
