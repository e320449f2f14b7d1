/*
 * Checks that the URL portlet stores openType auto as div for a relative page and renders an image
 * address in an iframe with resType image and a ?_= suffix. Edit must keep a stored openType, and
 * script and data addresses must be refused.
 */
package com.dornemex.portal.plt.widget.module.single.portlet;

import static org.junit.Assert.*;

import com.dornemex.portal.web.JobTestCase;
import javax.portlet.PortletMode;
import org.junit.Test;
import org.springframework.mock.web.portlet.*;

/** URL portlet: a web address shown in a frame or a div, with the kind of resource it names. */
public class URLPortletTest extends JobTestCase {
    private static final String F = "/WEB-INF/fragments/single/url/URLPortlet_";

    @Test
    public void addressOpenTypeAndResourceKind() throws Exception {
        URLPortlet p = portlet(new URLPortlet(), "URLPortlet");
        MockActionRequest a = action("url", "/portal/pages/news.jsp", "openType", "auto", "height", "200");
        act(p, a);
        assertEquals("div", a.getPreferences().getValue("openType", null));
        // There is no openType preference here, and view answers iframe.
        MockRenderRequest req = render(PortletMode.VIEW, "url", "http://p.example/a.png");
        assertEquals(F + "view.jsp", show(p, req));
        // Only the part up to ?_= is compared.
        assertTrue(((String) req.getAttribute("url")).startsWith("http://p.example/a.png?_="));
        assertEquals("image", req.getAttribute("resType"));
        assertEquals("iframe", req.getAttribute("openType"));
        assertEquals(F + "edit.jsp", show(p, req = render(PortletMode.EDIT, "openType", "div")));
        assertEquals("div", req.getAttribute("openType"));
        assertEquals(F + "help.jsp", show(p, render(PortletMode.HELP)));
    }

    @Test
    public void scriptAddressesAreRefused() throws Exception {
        URLPortlet p = portlet(new URLPortlet(), "URLPortlet");
        // The scheme check ignores letter case, so JavaScript is refused too.
        MockActionRequest a = action("url", "JavaScript:alert(1)", "openType", "iframe");
        act(p, a);
        assertNull(a.getPreferences().getValue("url", null));
        // A data address set directly as a preference is blanked at render.
        MockRenderRequest req = render(PortletMode.VIEW, "url", "data:text/html,x");
        show(p, req);
        assertEquals("", req.getAttribute("url"));
    }
}
