/*
 * Drives the custom search list portlet with its search held in preferences. Each render mode must
 * include its own fragment, and view and edit must copy preferences into request attributes. An
 * action stores a view source that is given and leaves it unset when the parameter is empty.
 */
package com.dornemex.portal.plt.widget.module.customsearch.portlet;

import static org.junit.Assert.*;

import com.dornemex.portal.web.JobTestCase;
import javax.portlet.PortletMode;
import org.junit.Test;
import org.springframework.mock.web.portlet.*;

/** Custom search result portlet: the search as preferences; the view source may be changed. */
public class CustomSearchListPortletTest extends JobTestCase {
    /**
     * Fragment path prefix; the mode name and .jsp complete it.
     */
    private static final String F = "/WEB-INF/fragments/customsearch/CustomSearchListPortlet_";
    /**
     * Name and value pairs for render, in that order.
     */
    private static final String[] PREFS = {"viewSource", "<view/>", "serviceName", "PortletDefinitionService", "methodName", "findPortletList",
        "serviceDesc", "Portlets", "methodDesc", "Find", "displayName", "Search", "description", "Search portlets"};

    @Test
    public void viewEditHelpShowTheSearch() throws Exception {
        CustomSearchListPortlet p = portlet(new CustomSearchListPortlet(), "CustomSearchListPortlet");
        MockRenderRequest req = render(PortletMode.VIEW, PREFS);
        assertEquals(F + "view.jsp", show(p, req));
        assertEquals("findPortletList", req.getAttribute("methodName"));
        assertEquals("<view/>", req.getAttribute("viewSource"));
        assertEquals(F + "edit.jsp", show(p, req = render(PortletMode.EDIT, PREFS)));
        assertEquals("Search portlets", req.getAttribute("description"));
        // Help mode gets no preferences and is checked only for its fragment.
        assertEquals(F + "help.jsp", show(p, render(PortletMode.HELP)));
    }

    @Test
    public void actionSavesTheViewSourceOnlyWhenGiven() throws Exception {
        CustomSearchListPortlet p = portlet(new CustomSearchListPortlet(), "CustomSearchListPortlet");
        MockActionRequest a = action("viewSource", "<view><search/></view>");
        // The action puts %777 in the DATA_SAVE_FLAG render parameter once it has stored the view
        // source.
        assertEquals("%777", act(p, a).getRenderParameter("DATA_SAVE_FLAG"));
        assertEquals("<view><search/></view>", a.getPreferences().getValue("viewSource", null));
        // A fresh action request starts with no viewSource, so null here means the empty value was
        // not stored.
        act(p, a = action("viewSource", ""));
        assertNull(a.getPreferences().getValue("viewSource", null));
    }
}
