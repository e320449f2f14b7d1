/*
 * Checks that the map portlet reads mapKey from the runtime preferences of the instance named in
 * the window id, and falls back to a default key when there is none. It also checks that edit
 * shows the save flag and that an action stores a new key.
 */
package com.dornemex.portal.plt.widget.module.google.portlet;

import static org.junit.Assert.*;

import com.dornemex.portal.web.JobTestCase;
import javax.portlet.PortletMode;
import org.junit.Test;
import org.springframework.mock.web.portlet.*;

/** Google map portlet: the map key of the instance. */
public class GoogleMapPortletTest extends JobTestCase {
    private static final String F = "/WEB-INF/fragments/google/googleMap/googleMapPortlet_";

    @Test
    public void mapKeyOfTheInstance() throws Exception {
        signIn("administrator", "admin");
        // The mapUrl init param is read by the portlet when it is initialised.
        GoogleMapPortlet p = portlet(new GoogleMapPortlet(), "GoogleMapPortlet", "mapUrl", "/stub/widget/map");
        String ins = instance("{\"preferences\":[{\"name\":\"mapKey\",\"values\":[\"KEY-1\"]}]}");
        MockRenderRequest req = render(PortletMode.VIEW);
        // The instance id sits between the portlet name with ! and the trailing |0 of the window
        // id.
        req.setWindowID("GoogleMapPortlet!" + ins + "|0");
        assertEquals(F + "view.jsp", show(p, req));
        assertEquals("KEY-1", req.getAttribute("mapKey"));
        show(p, req = render(PortletMode.VIEW));
        // A request with no window id finds no instance and gets the default key.
        assertEquals("YOUR_GOOGLE_MAPS_API_KEY", req.getAttribute("mapKey"));
        req = render(PortletMode.EDIT);
        req.setWindowID("GoogleMapPortlet!" + ins + "|0");
        // The flag an earlier action set arrives as a render parameter and is copied to a request
        // attribute of the same name.
        req.setParameter("DATA_SAVE_FLAG", "%777");
        assertEquals(F + "edit.jsp", show(p, req));
        assertEquals("KEY-1", req.getAttribute("mapKey"));
        assertEquals("%777", req.getAttribute("DATA_SAVE_FLAG"));
        assertEquals(F + "help.jsp", show(p, render(PortletMode.HELP)));
        MockActionRequest a = action("mapKey", "KEY-2");
        assertEquals("%777", act(p, a).getRenderParameter("DATA_SAVE_FLAG"));
        assertEquals("KEY-2", a.getPreferences().getValue("mapKey", null));
    }
}
