/*
 * Renders the recent-content portlet in view mode as the administrator and checks the JSP it
 * includes and the request attributes it sets: a false licence flag and the fixed recent column
 * id. It then finds a newly created column by id through the columns service and checks its name.
 */
package com.dornemex.portal.plt.cp.module.cm.portlet;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cp.CpCase;
import com.dornemex.portal.plt.cp.module.cm.service.impl.ColumnsServiceImpl;
import javax.portlet.PortletMode;
import org.junit.Test;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

public class RecentContentPortletTest extends CpCase {
    @Test
    public void view() throws Exception {
        admin();
        MockRenderRequest req = render(PortletMode.VIEW);
        MockRenderResponse resp = new MockRenderResponse();
        portlet(new RecentContentPortlet(), "RecentContentPortlet").doView(req, resp);
        assertEquals("/cp/cm/RecentContentPortlet_view.jsp", resp.getIncludedUrl());
        assertEquals(false, req.getAttribute("hasLicense"));
        assertEquals("tSFimQEREADgAAD5wKgSr7n/tuc=", req.getAttribute("columnId"));
        String[] c = column("cp07 column", 10);
        assertEquals("cp07 column", ColumnsServiceImpl.getInstance().findBean(ctx(), c[0]).getName());
    }
}
