/*
 * Initialises ResourcePortlet with a mock context rooted at src/main/webapp, then checks that
 * render and serveResource each include their own JSP under /WEB-INF/fragments/resource.
 */
package com.dornemex.portal.plt.sp.module.resource.portlet;

import static org.junit.Assert.assertEquals;

import com.dornemex.portal.web.PortalTestCase;
import org.junit.Test;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockPortletContext;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;
import org.springframework.mock.web.portlet.MockResourceRequest;
import org.springframework.mock.web.portlet.MockResourceResponse;

/** The render phase and the resource phase include their own JSPs. */
public class ResourcePortletTest extends PortalTestCase {
    @Test
    public void rendersViewAndServesResource() throws Exception {
        ResourcePortlet portlet = new ResourcePortlet();
        portlet.init(new MockPortletConfig(new MockPortletContext("src/main/webapp"), "ResourcePortlet"));
        MockRenderResponse view = new MockRenderResponse();
        // A default mock render request is used, with no mode or window state set by the test.
        portlet.render(new MockRenderRequest(), view);
        assertEquals("/WEB-INF/fragments/resource/ResourcePortlet_view.jsp", view.getIncludedUrl());
        MockResourceResponse resource = new MockResourceResponse();
        // Calls serveResource with the resource id "sample"; the check is only on which JSP is
        // included.
        portlet.serveResource(new MockResourceRequest("sample"), resource);
        assertEquals("/WEB-INF/fragments/resource/ResourcePortlet_resource.jsp", resource.getIncludedUrl());
    }
}
