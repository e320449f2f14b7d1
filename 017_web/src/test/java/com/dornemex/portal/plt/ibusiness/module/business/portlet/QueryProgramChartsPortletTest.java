/*
 * Tests the query-solution chart portlet through mock portlet requests. Rendering in view, edit or
 * help mode each picks its own JSP and copies the chart settings from the request into request
 * attributes. The action phase stores the settings as portlet preferences, and it saves them only
 * when the chart name is not empty.
 */
package com.dornemex.portal.plt.ibusiness.module.business.portlet;

import static org.junit.Assert.*;

import com.dornemex.portal.web.JobTestCase;
import javax.portlet.PortletMode;
import org.junit.Test;
import org.springframework.mock.web.portlet.*;

/** Query-solution chart portlet: its seven settings as preferences. */
public class QueryProgramChartsPortletTest extends JobTestCase {
    private static final String F = "/WEB-INF/fragments/ibusiness/queryprogramcharts/QueryProgramChartsPortlet_";

    @Test
    public void viewEditAndHelpShowTheSettings() throws Exception {
        QueryProgramChartsPortlet p = portlet(new QueryProgramChartsPortlet(), "QueryProgramChartsPortlet");
        MockRenderRequest req = render(PortletMode.VIEW, "chartName", "Orders", "groupField", "status");
        assertEquals(F + "view.jsp", show(p, req));
        assertEquals("Orders", req.getAttribute("chartName"));
        assertEquals("status", req.getAttribute("groupField"));
        // A setting missing from the request reaches the view as an empty string, not as null.
        assertEquals("", req.getAttribute("bizBill"));
        assertEquals(F + "edit.jsp", show(p, req = render(PortletMode.EDIT, "tjField", "amount")));
        assertEquals("amount", req.getAttribute("tjField"));
        assertEquals(F + "help.jsp", show(p, render(PortletMode.HELP)));
    }

    @Test
    public void actionSavesTheSettingsOnlyWithAName() throws Exception {
        QueryProgramChartsPortlet p = portlet(new QueryProgramChartsPortlet(), "QueryProgramChartsPortlet");
        MockActionRequest a = action("chartName", "Orders", "bizBill", "x.OrderListUI", "chartType", "pie");
        assertEquals("success", act(p, a).getRenderParameter("DATA_SAVE_FLAG"));
        assertEquals("pie", a.getPreferences().getValue("chartType", null));
        assertEquals("x.OrderListUI", a.getPreferences().getValue("bizBill", null));
        // With an empty chartName nothing is saved: no save flag is set, and chartType stays unset
        // in the fresh request's preferences.
        assertNull(act(p, a = action("chartName", "", "chartType", "bar")).getRenderParameter("DATA_SAVE_FLAG"));
        assertNull(a.getPreferences().getValue("chartType", null));
    }
}
