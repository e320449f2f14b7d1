/*
 * Renders BIPortlet's view with Spring's mock portlet objects, in the portal session of the
 * signed-in "user". The report id is taken from the portlet preferences and set as a request
 * attribute beside the fixed system id "TemplatePortlet", and the view includes the report viewer
 * page.
 */
package com.dornemex.portal.plt.bi.module.frame.portlet;

import static org.junit.Assert.assertEquals;

import com.dornemex.portal.web.PortalTestCase;
import org.junit.Test;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockPortletContext;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

public class BIPortletTest extends PortalTestCase {

    @Test
    public void viewShowsReportFromPreferences() throws Exception {
        signIn("user", "user");
        BIPortlet portlet = new BIPortlet();
        // The context is rooted at src/main/webapp so that init can find the web resources it
        // reads.
        portlet.init(new MockPortletConfig(new MockPortletContext("src/main/webapp"), "BIPortlet"));
        MockRenderRequest req = new MockRenderRequest();
        // The portal session from portletSession gives the portlet the signed-in user.
        req.setSession(portletSession());
        req.getPreferences().setValue("reportId", "R1");
        MockRenderResponse resp = new MockRenderResponse();
        portlet.doView(req, resp);
        assertEquals("/WEB-INF/fragments/frame/ext/viewReport.jsp", resp.getIncludedUrl());
        assertEquals("R1", req.getAttribute("reportId"));
        assertEquals("TemplatePortlet", req.getAttribute("systemId"));
    }
}
