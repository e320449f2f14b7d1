/*
 * Checks that the weather portlet picks a widget id for the service URL and a frame size from the
 * style and days preferences. It also checks that edit describes the days in the request's locale.
 */
package com.dornemex.portal.plt.widget.module.single.portlet;

import static org.junit.Assert.*;

import com.dornemex.portal.web.JobTestCase;
import javax.portlet.PortletMode;
import org.junit.Test;
import org.springframework.mock.web.portlet.MockRenderRequest;

/** Weather portlet: size and widget style from the style and days preferences. */
public class WeatherPortletTest extends JobTestCase {
    /**
     * Fragment prefix, and the service URL given as init param; the chosen id is appended to it
     * with &.
     */
    private static final String F = "/WEB-INF/fragments/single/weather/WeatherPortlet_", S = "/stub/widget/weather?city=auto";

    @Test
    public void sizeByStyleAndDays() throws Exception {
        WeatherPortlet p = portlet(new WeatherPortlet(), "WeatherPortlet", "serviceUrl", S);
        MockRenderRequest req = render(PortletMode.VIEW, "weatherStyle", "1", "days", "3");
        assertEquals(F + "view.jsp", show(p, req));
        // Style 1 with 3 days gives id 2 and a frame of 410 by 70.
        assertEquals(S + "&id=2", req.getAttribute("serviceUrl"));
        assertEquals(410, req.getAttribute("width"));
        assertEquals(70, req.getAttribute("height"));
        show(p, req = render(PortletMode.VIEW, "weatherStyle", "4", "days", "2"));
        assertEquals(S + "&id=3", req.getAttribute("serviceUrl"));
        // Style 4 with 2 days gives id 3 and height 160.
        assertEquals(160, req.getAttribute("height"));
        req = render(PortletMode.EDIT, "weatherStyle", "4", "days", "2");
        req.addPreferredLocale(java.util.Locale.ENGLISH);
        assertEquals(F + "edit.jsp", show(p, req));
        assertEquals("Display weather conditions last 2 days", req.getAttribute("days"));
        assertEquals(F + "help.jsp", show(p, render(PortletMode.HELP)));
    }
}
