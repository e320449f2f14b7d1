/*
 * Drives BaiduTmplPortlet through the JobTestCase helpers portlet, render, show, action and act,
 * with serviceUrl set to a local path. In view mode the importMode preference sets outerUrl. appId
 * appends the address to serviceUrl, and url uses the address as it is. Edit and help modes each
 * include their own JSP.
 */
package com.dornemex.portal.plt.widget.module.baidu.portlet;

import static org.junit.Assert.*;

import com.dornemex.portal.web.JobTestCase;
import javax.portlet.PortletMode;
import org.junit.Test;
import org.springframework.mock.web.portlet.*;

/** Baidu template portlet: an app id goes to the widget service, a URL is shown as it is. */
public class BaiduTmplPortletTest extends JobTestCase {
    private static final String F = "/WEB-INF/fragments/baidu/toolstmpl/BaiduTmplPortlet_", S = "/stub/widget/baidu?appid=";

    @Test
    public void widgetAddressByImportMode() throws Exception {
        BaiduTmplPortlet p = portlet(new BaiduTmplPortlet(), "BaiduPortlet", "serviceUrl", S);
        // The stored display name has 0x3 and 0x4 where the braces go; the view receives it as
        // JSON, here {"en":"Map"}.
        MockRenderRequest req = render(PortletMode.VIEW, "importMode", "appId", "address", "4711", "displayName", "0x3\"en\":\"Map\"0x4");
        assertEquals(F + "view.jsp", show(p, req));
        assertEquals(S + "4711", req.getAttribute("outerUrl"));
        assertEquals("{\"en\":\"Map\"}", req.getAttribute("displayName"));
        show(p, req = render(PortletMode.VIEW, "importMode", "url", "address", "http://m.example"));
        assertEquals("http://m.example", req.getAttribute("outerUrl"));
        // Edit mode passes the import mode on to the page as mode.
        assertEquals(F + "edit.jsp", show(p, req = render(PortletMode.EDIT, "importMode", "url")));
        assertEquals("url", req.getAttribute("mode"));
        assertEquals(F + "help.jsp", show(p, render(PortletMode.HELP)));
    }

    @Test
    public void actionSavesOnlyWithAnAddress() throws Exception {
        BaiduTmplPortlet p = portlet(new BaiduTmplPortlet(), "BaiduPortlet", "serviceUrl", S);
        MockActionRequest a = action("smode", "appId", "surl", "99", "displayNameInput", "Map");
        // An app id of 99 is saved as the address, and the save is flagged.
        assertEquals("%777", act(p, a).getRenderParameter("DATA_SAVE_FLAG"));
        assertEquals("99", a.getPreferences().getValue("address", null));
        // An empty surl saves nothing: there is no flag and no address preference.
        assertNull(act(p, a = action("smode", "appId", "surl", "")).getRenderParameter("DATA_SAVE_FLAG"));
        assertNull(a.getPreferences().getValue("address", null));
    }
}
