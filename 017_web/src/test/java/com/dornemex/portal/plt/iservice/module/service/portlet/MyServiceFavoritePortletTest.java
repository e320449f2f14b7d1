package com.dornemex.portal.plt.iservice.module.service.portlet;

import static org.junit.Assert.assertEquals;

import com.dornemex.portal.web.JobTestCase;
import javax.portlet.PortletMode;
import org.junit.Test;
import org.springframework.mock.web.portlet.MockActionRequest;
import org.springframework.mock.web.portlet.MockActionResponse;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

/** 010-08 favourite-services portlet: one page in view and edit mode, rows shown as a preference. */
public class MyServiceFavoritePortletTest extends JobTestCase {
    @Test
    public void rowsSettingInViewAndEdit() throws Exception {
        MyServiceFavoritePortlet p = portlet(new MyServiceFavoritePortlet(), "MyServiceFavoritePortlet");
        MockRenderRequest req = render(PortletMode.VIEW);
        MockRenderResponse resp = new MockRenderResponse();
        p.doView(req, resp);
        assertEquals("/WEB-INF/fragments/service/myservice/MyServiceFavoritePortlet_view.jsp", resp.getIncludedUrl());
        assertEquals("3", req.getAttribute("maxRowNum"));
        assertEquals("VIEW", req.getAttribute("viewType"));
        MockActionRequest a = action("maxRowNum", "6");
        p.processAction(a, new MockActionResponse());
        req = render(PortletMode.EDIT, "maxRowNum", a.getPreferences().getValue("maxRowNum", null));
        p.doEdit(req, new MockRenderResponse());
        assertEquals("6", req.getAttribute("maxRowNum"));
        assertEquals("EDIT", req.getAttribute("viewType"));
        a = action("maxRowNum", "");
        p.processAction(a, new MockActionResponse());
        assertEquals("3", a.getPreferences().getValue("maxRowNum", "3"));
    }
}
