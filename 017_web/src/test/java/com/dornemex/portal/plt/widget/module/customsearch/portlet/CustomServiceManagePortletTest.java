package com.dornemex.portal.plt.widget.module.customsearch.portlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornemex.portal.web.JobTestCase;
import java.util.Map;
import javax.portlet.PortletMode;
import org.junit.Test;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

/** 016-05 service picker portlet: the catalogue of searchable services. */
public class CustomServiceManagePortletTest extends JobTestCase {
    @Test
    public void catalogue() throws Exception {
        signIn("administrator", "admin");
        MockRenderRequest req = render(PortletMode.VIEW);
        MockRenderResponse resp = new MockRenderResponse();
        portlet(new CustomServiceManagePortlet(), "CustomServiceManagePortlet").doView(req, resp);
        assertEquals("/WEB-INF/fragments/customsearch/CustomServiceManagePortlet_view.jsp", resp.getIncludedUrl());
        assertTrue(((Map<?, ?>) req.getAttribute("map")).containsKey("PortletDefinitionService"));
    }
}
