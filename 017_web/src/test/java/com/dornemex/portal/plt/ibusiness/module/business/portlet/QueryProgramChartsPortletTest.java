package com.dornemex.portal.plt.ibusiness.module.business.portlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dornemex.portal.web.JobTestCase;
import javax.portlet.PortletMode;
import org.junit.Test;
import org.springframework.mock.web.portlet.MockActionRequest;
import org.springframework.mock.web.portlet.MockActionResponse;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

/** 008-01 query-solution chart portlet: its seven settings as preferences. */
public class QueryProgramChartsPortletTest extends JobTestCase {
    private static final String F = "/WEB-INF/fragments/ibusiness/queryprogramcharts/QueryProgramChartsPortlet_";

    @Test
    public void viewEditAndHelpShowTheSettings() throws Exception {
        QueryProgramChartsPortlet p = portlet(new QueryProgramChartsPortlet(), "QueryProgramChartsPortlet");
        MockRenderRequest req = render(PortletMode.VIEW, "chartName", "Orders", "groupField", "status", "tjType", "sum");
        MockRenderResponse resp = new MockRenderResponse();
        p.doView(req, resp);
        assertEquals(F + "view.jsp", resp.getIncludedUrl());
        assertEquals("Orders", req.getAttribute("chartName"));
        assertEquals("status", req.getAttribute("groupField"));
        assertEquals("", req.getAttribute("bizBill"));
        req = render(PortletMode.EDIT, "tjField", "amount");
        p.doEdit(req, resp = new MockRenderResponse());
        assertEquals(F + "edit.jsp", resp.getIncludedUrl());
        assertEquals("amount", req.getAttribute("tjField"));
        p.doHelp(render(PortletMode.HELP), resp = new MockRenderResponse());
        assertEquals(F + "help.jsp", resp.getIncludedUrl());
    }

    @Test
    public void actionSavesTheSettingsOnlyWithAName() throws Exception {
        QueryProgramChartsPortlet p = portlet(new QueryProgramChartsPortlet(), "QueryProgramChartsPortlet");
        MockActionRequest req = action("chartName", "Orders", "bizBill", "x.OrderListUI", "chartType", "pie");
        MockActionResponse resp = new MockActionResponse();
        p.processAction(req, resp);
        assertEquals("pie", req.getPreferences().getValue("chartType", null));
        assertEquals("x.OrderListUI", req.getPreferences().getValue("bizBill", null));
        assertEquals("success", resp.getRenderParameter("DATA_SAVE_FLAG"));
        req = action("chartName", "", "chartType", "bar");
        p.processAction(req, resp = new MockActionResponse());
        assertNull(req.getPreferences().getValue("chartType", null));
        assertNull(resp.getRenderParameter("DATA_SAVE_FLAG"));
    }
}
