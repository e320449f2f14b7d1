/*
 * Checks that the service picker portlet, viewed by the signed-in administrator, includes its view
 * fragment and gives the page a map attribute whose keys include PortletDefinitionService.
 */
package com.dornemex.portal.plt.widget.module.customsearch.portlet;

import static org.junit.Assert.*;

import com.dornemex.portal.web.JobTestCase;
import java.util.Map;
import javax.portlet.PortletMode;
import org.junit.Test;
import org.springframework.mock.web.portlet.MockRenderRequest;

/** Service picker portlet: the catalogue of searchable services. */
public class CustomServiceManagePortletTest extends JobTestCase {
    @Test
    public void catalogue() throws Exception {
        // Sign-in comes first so that the portlet session render builds carries the
        // administrator's session attributes.
        signIn("administrator", "admin");
        MockRenderRequest req = render(PortletMode.VIEW);
        assertEquals("/WEB-INF/fragments/customsearch/CustomServiceManagePortlet_view.jsp", show(portlet(new CustomServiceManagePortlet(), "CustomServiceManagePortlet"), req));
        assertTrue(((Map<?, ?>) req.getAttribute("map")).containsKey("PortletDefinitionService"));
    }
}
