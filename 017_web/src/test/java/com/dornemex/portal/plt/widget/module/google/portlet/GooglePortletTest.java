/*
 * Saves a gadget script through the gadget portlet's action, then renders view with only the
 * stored address preference and checks the rewritten gadget URL and frame size. Edit without a
 * saved address falls back to the default gadget.
 */
package com.dornemex.portal.plt.widget.module.google.portlet;

import static org.junit.Assert.*;

import com.dornemex.portal.web.JobTestCase;
import javax.portlet.PortletMode;
import org.junit.Test;
import org.springframework.mock.web.portlet.*;

/** iGoogle gadget portlet: the gadget script saved in edit mode is shown in view mode with its size. */
public class GooglePortletTest extends JobTestCase {
    /**
     * Fragment prefix, and the gadget server address used inside GADGET.
     */
    private static final String F = "/WEB-INF/fragments/google/google/googlePortlet_", S = "/stub/widget/google/ifr";
    /**
     * Package-visible so that GoogleTmplPortletTest saves the same script.
     */
    static final String GADGET = "<script src=\"" + S + "?url=http://g.example/news.xml&amp;w=300&amp;h=200&amp;title=News&amp;lang=en&amp;border=%23fff&amp;output=js\"></script>";

    @Test
    public void savedGadgetIsShownWithItsSize() throws Exception {
        signIn("administrator", "admin");
        GooglePortlet p = portlet(new GooglePortlet(), "GooglePortlet");
        MockActionRequest a = action("outerUrl", GADGET);
        assertEquals("%777", act(p, a).getRenderParameter("DATA_SAVE_FLAG"));
        // The action stores the script under address, not outerUrl, so view gets only that
        // preference.
        MockRenderRequest req = render(PortletMode.VIEW, "address", a.getPreferences().getValue("address", null));
        assertEquals(F + "view.jsp", show(p, req));
        // View drops title and border from the script's query and joins output with a plain &
        // instead of &amp;.
        assertEquals(S + "?url=http://g.example/news.xml&amp;w=300&amp;h=200&amp;lang=en&output=js", req.getAttribute("outerUrl"));
        // The gadget's w=300 comes back as the Integer 330, while height stays the string 200.
        assertEquals(330, req.getAttribute("width"));
        assertEquals("200", req.getAttribute("height"));
        assertEquals(F + "edit.jsp", show(p, req = render(PortletMode.EDIT)));
        assertTrue(((String) req.getAttribute("outerUrl")).startsWith("<script src=\"http://www.gmodules.com/ig/ifr?url=")); // the default gadget, loaded by the browser
        assertEquals(F + "help.jsp", show(p, render(PortletMode.HELP)));
    }
}
