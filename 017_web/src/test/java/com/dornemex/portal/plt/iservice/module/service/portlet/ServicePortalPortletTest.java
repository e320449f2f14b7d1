/*
 * Renders the service portal portlet in view mode with its default display type and theme, then
 * saves new values through an action request. It renders edit mode with the stored preferences and
 * checks that the page and attributes reflect them.
 */
package com.dornemex.portal.plt.iservice.module.service.portlet;

import static org.junit.Assert.*;

import com.dornemex.portal.web.JobTestCase;
import javax.portlet.PortletMode;
import org.junit.Test;
import org.springframework.mock.web.portlet.*;

/** Service portal portlet: display type and theme as preferences. */
public class ServicePortalPortletTest extends JobTestCase {
    /**
     * The view and edit pages share this path prefix.
     */
    private static final String F = "/WEB-INF/fragments/service/myservice/ServicePortalPortlet_";

    @Test
    public void displaySettings() throws Exception {
        ServicePortalPortlet p = portlet(new ServicePortalPortlet(), "ServicePortalPortlet");
        MockRenderRequest req = render(PortletMode.VIEW);
        assertEquals(F + "view.jsp", show(p, req));
        // With no preferences set, the portlet shows "font" with the "normal" theme.
        assertEquals("font", req.getAttribute("displayType"));
        assertEquals("normal", req.getAttribute("displayThemeId"));
        MockActionRequest a = action("displayType", "icon", "displayThemeId", "blue");
        act(p, a);
        // The edit render gets the values the action stored in the preferences.
        req = render(PortletMode.EDIT, "displayType", a.getPreferences().getValue("displayType", null),
                "displayThemeId", a.getPreferences().getValue("displayThemeId", null));
        assertEquals(F + "edit.jsp", show(p, req));
        assertEquals("icon", req.getAttribute("displayType"));
        assertEquals("blue", req.getAttribute("displayThemeId"));
    }
}
