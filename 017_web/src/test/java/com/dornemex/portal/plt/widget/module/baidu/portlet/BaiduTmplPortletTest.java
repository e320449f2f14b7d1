package com.dornemex.portal.plt.widget.module.baidu.portlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dornemex.portal.web.JobTestCase;
import javax.portlet.PortletMode;
import org.junit.Test;
import org.springframework.mock.web.portlet.MockActionRequest;
import org.springframework.mock.web.portlet.MockActionResponse;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

/** 016-02 Baidu template portlet: an app id goes to the widget service, a URL is shown as it is. */
public class BaiduTmplPortletTest extends JobTestCase {
    private static final String F = "/WEB-INF/fragments/baidu/toolstmpl/BaiduTmplPortlet_", S = "/stub/widget/baidu?appid=";

    @Test
    public void widgetAddressByImportMode() throws Exception {
        BaiduTmplPortlet p = portlet(new BaiduTmplPortlet(), "BaiduPortlet", "serviceUrl", S);
        MockRenderRequest req = render(PortletMode.VIEW, "importMode", "appId", "address", "4711", "displayName", "0x3\"en\":\"Map\"0x4");
        MockRenderResponse resp = new MockRenderResponse();
        p.doView(req, resp);
        assertEquals(F + "view.jsp", resp.getIncludedUrl());
        assertEquals(S + "4711", req.getAttribute("outerUrl"));
        assertEquals("{\"en\":\"Map\"}", req.getAttribute("displayName"));
        p.doView(req = render(PortletMode.VIEW, "importMode", "url", "address", "http://m.example"), new MockRenderResponse());
        assertEquals("http://m.example", req.getAttribute("outerUrl"));
        p.doEdit(req = render(PortletMode.EDIT, "importMode", "url", "address", "http://m.example"), resp = new MockRenderResponse());
        assertEquals(F + "edit.jsp", resp.getIncludedUrl());
        assertEquals("url", req.getAttribute("mode"));
        p.doHelp(render(PortletMode.HELP), resp = new MockRenderResponse());
        assertEquals(F + "help.jsp", resp.getIncludedUrl());
    }

    @Test
    public void actionSavesOnlyWithAnAddress() throws Exception {
        BaiduTmplPortlet p = portlet(new BaiduTmplPortlet(), "BaiduPortlet", "serviceUrl", S);
        MockActionRequest a = action("smode", "appId", "surl", "99", "displayNameInput", "Map");
        MockActionResponse resp = new MockActionResponse();
        p.processAction(a, resp);
        assertEquals("99", a.getPreferences().getValue("address", null));
        assertEquals("%777", resp.getRenderParameter("DATA_SAVE_FLAG"));
        p.processAction(a = action("smode", "appId", "surl", ""), resp = new MockActionResponse());
        assertNull(a.getPreferences().getValue("address", null));
        assertNull(resp.getRenderParameter("DATA_SAVE_FLAG"));
    }
}
