package com.dornemex.portal.plt.sp.module.mode.portlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dornemex.portal.web.PortalTestCase;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.WindowState;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockPortletContext;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

/** Each standard and custom mode renders its own JSP. */
public class CustomModePortletTest extends PortalTestCase {
    private final CustomModePortlet portlet = new CustomModePortlet();

    @Before
    public void init() throws Exception {
        // The mock context resolves resources from src/main/webapp; init must run before each
        // test's dispatch.
        portlet.init(new MockPortletConfig(new MockPortletContext("src/main/webapp"), "CustomModePortlet"));
    }

    /**
     * Renders one mode in the given window state and returns the included JSP path, which is null
     * when nothing was included.
     */
    private String render(String mode, WindowState state) throws Exception {
        MockRenderRequest req = new MockRenderRequest(new PortletMode(mode));
        req.setWindowState(state);
        MockRenderResponse resp = new MockRenderResponse();
        portlet.doDispatch(req, resp);
        return resp.getIncludedUrl();
    }

    @Test
    public void everyModeHasItsView() throws Exception {
        // All eight modes, standard and custom, follow the path pattern
        // CustomModePortlet_<mode>.jsp.
        for (String mode : new String[] {"view", "edit", "help", "about", "config", "edit_defaults", "preview", "print"}) {
            assertEquals("/WEB-INF/fragments/mode/CustomModePortlet_" + mode + ".jsp", render(mode, WindowState.NORMAL));
        }
    }

    @Test
    public void minimizedWindowRendersNothing() throws Exception {
        // Even a declared mode such as about includes no JSP while the window is minimized.
        assertNull(render("about", WindowState.MINIMIZED));
    }

    @Test(expected = PortletException.class)
    public void undeclaredModeIsRefused() throws Exception {
        // A mode with no view of its own must raise PortletException rather than fall back to
        // another JSP.
        render("sketch", WindowState.NORMAL);
    }
}
