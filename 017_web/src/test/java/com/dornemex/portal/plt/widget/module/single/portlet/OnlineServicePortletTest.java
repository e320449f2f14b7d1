/*
 * Checks that the online service portlet builds its address from the eas.onlineservice.url system
 * property plus easType=easPortal and reads the height from preferences, with 100 as the edit
 * default. The save flag is set only when a height is saved.
 */
package com.dornemex.portal.plt.widget.module.single.portlet;

import static org.junit.Assert.*;

import com.dornemex.portal.web.JobTestCase;
import javax.portlet.PortletMode;
import org.junit.Test;
import org.springframework.mock.web.portlet.*;

/** Online customer-service portlet: the host's service address, the height as a preference. */
public class OnlineServicePortletTest extends JobTestCase {
    @Test
    public void serviceAddressAndHeight() throws Exception {
        // x=1 already opens the query, and the expected address adds easType after &.
        System.setProperty("eas.onlineservice.url", "http://help.example/chat?x=1");
        OnlineServicePortlet p = portlet(new OnlineServicePortlet(), "OnlineServicePortlet");
        MockActionRequest a = action("height", "180");
        assertEquals("success", act(p, a).getRenderParameter("DATA_SAVE_FLAG"));
        MockRenderRequest req = render(PortletMode.VIEW, "height", a.getPreferences().getValue("height", null));
        req.setParameter("DATA_SAVE_FLAG", "success");
        assertEquals("/WEB-INF/fragments/single/online/OnlineServicePortlet_view.jsp", show(p, req));
        assertEquals("http://help.example/chat?x=1&easType=easPortal", req.getAttribute("onlineServiceUrl"));
        assertEquals("180", req.getAttribute("height"));
        assertEquals("success", req.getAttribute("DATA_SAVE_FLAG"));
        assertEquals("/WEB-INF/fragments/single/online/OnlineServicePortlet_edit.jsp", show(p, req = render(PortletMode.EDIT)));
        assertEquals("100", req.getAttribute("height"));
        // An empty height sets no save flag.
        assertNull(act(p, action("height", "")).getRenderParameter("DATA_SAVE_FLAG"));
        // Cleared so that later tests in the same JVM do not see the address.
        System.clearProperty("eas.onlineservice.url");
    }
}
