/*
 * Saves a gadget and a display name through the template portlet's action. View must then unwrap
 * the name and size the frame. Edit must give back the saved gadget URL and a directory URL built
 * from init params.
 */
package com.dornemex.portal.plt.widget.module.google.portlet;

import static org.junit.Assert.*;

import com.dornemex.portal.web.JobTestCase;
import javax.portlet.PortletMode;
import org.junit.Test;
import org.springframework.mock.web.portlet.*;

/** Google template portlet: gadget and name as preferences; edit mode offers the gadget directory. */
public class GoogleTmplPortletTest extends JobTestCase {
    private static final String F = "/WEB-INF/fragments/google/toolstmpl/GoogleTmplPortlet_";

    @Test
    public void gadgetAndName() throws Exception {
        // Edit joins the serviceUrl and urlParam init params with &, giving ...?synd=open&hl=en.
        GoogleTmplPortlet p = portlet(new GoogleTmplPortlet(), "GoogleTmplPortlet", "serviceUrl", "/stub/widget/google/directory?synd=open", "urlParam", "hl=en");
        // The display name is sent between 0x3 and 0x4 markers in place of the JSON braces.
        MockActionRequest a = action("outerUrl", GooglePortletTest.GADGET, "displayNameInput", "0x3\"en\":\"News\"0x4");
        act(p, a);
        String address = a.getPreferences().getValue("address", null), name = a.getPreferences().getValue("displayName", null);
        MockRenderRequest req = render(PortletMode.VIEW, "address", address, "displayName", name);
        assertEquals(F + "view.jsp", show(p, req));
        assertEquals("{\"en\":\"News\"}", req.getAttribute("displayName"));
        assertEquals(330, req.getAttribute("width"));
        assertEquals(F + "edit.jsp", show(p, req = render(PortletMode.EDIT, "address", address, "displayName", name)));
        // Edit returns the script's src with its entities kept, unlike the rewritten form that
        // view produces.
        assertEquals("/stub/widget/google/ifr?url=http://g.example/news.xml&amp;w=300&amp;h=200&amp;title=News&amp;lang=en&amp;border=%23fff&amp;output=js",
                req.getAttribute("outerUrl"));
        assertEquals("/stub/widget/google/directory?synd=open&hl=en", req.getAttribute("serviceUrl"));
        assertEquals(F + "help.jsp", show(p, render(PortletMode.HELP)));
    }
}
