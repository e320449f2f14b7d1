/*
 * Renders the favourite-services portlet in view mode and then edit mode, and stores its
 * rows-shown setting through an action request. The number of rows rendered comes from the stored
 * preference, and saving a blank value removes it.
 */
package com.dornemex.portal.plt.iservice.module.service.portlet;

import static org.junit.Assert.*;

import com.dornemex.portal.web.JobTestCase;
import javax.portlet.PortletMode;
import org.junit.Test;
import org.springframework.mock.web.portlet.*;

/** Favourite-services portlet: one page in view and edit mode, rows shown as a preference. */
public class MyServiceFavoritePortletTest extends JobTestCase {
    @Test
    public void rowsSettingInViewAndEdit() throws Exception {
        MyServiceFavoritePortlet p = portlet(new MyServiceFavoritePortlet(), "MyServiceFavoritePortlet");
        MockRenderRequest req = render(PortletMode.VIEW);
        assertEquals("/WEB-INF/fragments/service/myservice/MyServiceFavoritePortlet_view.jsp", show(p, req));
        // With no preference set, view mode shows 3 rows.
        assertEquals("3", req.getAttribute("maxRowNum"));
        assertEquals("VIEW", req.getAttribute("viewType"));
        MockActionRequest a = action("maxRowNum", "6");
        act(p, a);
        // The edit render gets the value the action stored, "6".
        show(p, req = render(PortletMode.EDIT, "maxRowNum", a.getPreferences().getValue("maxRowNum", null)));
        assertEquals("6", req.getAttribute("maxRowNum"));
        assertEquals("EDIT", req.getAttribute("viewType"));
        // A blank value removes the preference, so reading it gives null.
        act(p, a = action("maxRowNum", ""));
        assertNull(a.getPreferences().getValue("maxRowNum", null));
    }
}
