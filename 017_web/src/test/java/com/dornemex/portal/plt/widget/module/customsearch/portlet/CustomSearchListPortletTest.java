package com.dornemex.portal.plt.widget.module.customsearch.portlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dornemex.portal.web.JobTestCase;
import javax.portlet.PortletMode;
import org.junit.Test;
import org.springframework.mock.web.portlet.MockActionRequest;
import org.springframework.mock.web.portlet.MockActionResponse;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

/** 016-04 custom search result portlet: the search as preferences; the view source may be changed. */
public class CustomSearchListPortletTest extends JobTestCase {
    private static final String F = "/WEB-INF/fragments/customsearch/CustomSearchListPortlet_";
    private static final String[] PREFS = {"viewSource", "<view/>", "serviceName", "PortletDefinitionService", "methodName", "findPortletList",
        "serviceDesc", "Portlets", "methodDesc", "Find", "displayName", "Search", "description", "Search portlets"};

    @Test
    public void viewEditHelpShowTheSearch() throws Exception {
        CustomSearchListPortlet p = portlet(new CustomSearchListPortlet(), "CustomSearchListPortlet");
        MockRenderRequest req = render(PortletMode.VIEW, PREFS);
        MockRenderResponse resp = new MockRenderResponse();
        p.doView(req, resp);
        assertEquals(F + "view.jsp", resp.getIncludedUrl());
        assertEquals("findPortletList", req.getAttribute("methodName"));
        assertEquals("<view/>", req.getAttribute("viewSource"));
        p.doEdit(req = render(PortletMode.EDIT, PREFS), resp = new MockRenderResponse());
        assertEquals(F + "edit.jsp", resp.getIncludedUrl());
        assertEquals("Search portlets", req.getAttribute("description"));
        p.doHelp(render(PortletMode.HELP), resp = new MockRenderResponse());
        assertEquals(F + "help.jsp", resp.getIncludedUrl());
    }

    @Test
    public void actionSavesTheViewSourceOnlyWhenGiven() throws Exception {
        CustomSearchListPortlet p = portlet(new CustomSearchListPortlet(), "CustomSearchListPortlet");
        MockActionRequest a = action("viewSource", "<view><search/></view>");
        MockActionResponse resp = new MockActionResponse();
        p.processAction(a, resp);
        assertEquals("<view><search/></view>", a.getPreferences().getValue("viewSource", null));
        assertEquals("%777", resp.getRenderParameter("DATA_SAVE_FLAG"));
        p.processAction(a = action("viewSource", ""), resp = new MockActionResponse());
        assertNull(a.getPreferences().getValue("viewSource", null));
    }
}
