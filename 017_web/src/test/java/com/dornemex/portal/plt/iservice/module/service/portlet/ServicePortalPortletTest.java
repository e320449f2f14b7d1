package com.dornemex.portal.plt.iservice.module.service.portlet;

import static org.junit.Assert.assertEquals;

import com.dornemex.portal.web.JobTestCase;
import javax.portlet.PortletMode;
import org.junit.Test;
import org.springframework.mock.web.portlet.MockActionRequest;
import org.springframework.mock.web.portlet.MockActionResponse;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

/** 010-10 service portal portlet: display type and theme as preferences. */
public class ServicePortalPortletTest extends JobTestCase {
    private static final String F = "/WEB-INF/fragments/service/myservice/ServicePortalPortlet_";

    @Test
    public void displaySettings() throws Exception {
        ServicePortalPortlet p = portlet(new ServicePortalPortlet(), "ServicePortalPortlet");
        MockRenderRequest req = render(PortletMode.VIEW);
        MockRenderResponse resp = new MockRenderResponse();
        p.doView(req, resp);
        assertEquals(F + "view.jsp", resp.getIncludedUrl());
        assertEquals("font", req.getAttribute("displayType"));
        assertEquals("normal", req.getAttribute("displayThemeId"));
        MockActionRequest a = action("displayType", "icon", "displayThemeId", "blue");
        p.processAction(a, new MockActionResponse());
        req = render(PortletMode.EDIT, "displayType", a.getPreferences().getValue("displayType", null),
                "displayThemeId", a.getPreferences().getValue("displayThemeId", null));
        p.doEdit(req, resp = new MockRenderResponse());
        assertEquals(F + "edit.jsp", resp.getIncludedUrl());
        assertEquals("icon", req.getAttribute("displayType"));
        assertEquals("blue", req.getAttribute("displayThemeId"));
    }
}
