/*
 * Checks that the flash portlet stores a movie address and a height on action, shows them in view,
 * and offers edit a default height. Addresses with other schemes are dropped both when saving and
 * when rendering, and the movie is then hidden.
 */
package com.dornemex.portal.plt.widget.module.single.portlet;

import static org.junit.Assert.*;

import com.dornemex.portal.web.JobTestCase;
import javax.portlet.PortletMode;
import org.junit.Test;
import org.springframework.mock.web.portlet.*;

/** Flash portlet: a web address of the movie and a height; other schemes are refused. */
public class FlashPortletTest extends JobTestCase {
    @Test
    public void movieAddressAndHeight() throws Exception {
        FlashPortlet p = portlet(new FlashPortlet(), "FlashPortlet");
        MockActionRequest a = action("swfUrl", "http://f.example/a.swf", "height", "240");
        act(p, a);
        MockRenderRequest req = render(PortletMode.VIEW, "swfUrl", a.getPreferences().getValue("swfUrl", null), "height", a.getPreferences().getValue("height", null));
        assertEquals("/WEB-INF/fragments/single/flash/FlashPortlet_view.jsp", show(p, req));
        assertEquals("http://f.example/a.swf", req.getAttribute("swfUrl"));
        assertEquals("240", req.getAttribute("height"));
        // A valid address leaves display unset.
        assertNull(req.getAttribute("display"));
        assertEquals("/WEB-INF/fragments/single/flash/FlashPortlet_edit.jsp", show(p, req = render(PortletMode.EDIT)));
        // Edit with no saved height offers 300.
        assertEquals("300", req.getAttribute("height"));
    }

    @Test
    public void scriptAddressesAreRefused() throws Exception {
        FlashPortlet p = portlet(new FlashPortlet(), "FlashPortlet");
        // A leading space and a tab inside the scheme must still be recognised and refused.
        MockActionRequest a = action("swfUrl", " java\tscript:alert(1)", "height", "240");
        act(p, a);
        assertNull(a.getPreferences().getValue("swfUrl", null));
        // Render is checked on its own, with the preference set directly rather than saved by the
        // action.
        MockRenderRequest req = render(PortletMode.VIEW, "swfUrl", "javascript:alert(1)");
        show(p, req);
        assertEquals("", req.getAttribute("swfUrl"));
        assertEquals("display:none;", req.getAttribute("display"));
    }
}
