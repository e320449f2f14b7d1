/*
 * Signs in as "user", reads the report menu, then checks where each jump action forwards or
 * redirects. newRequest before each call gives every action a fresh request and response.
 */
package com.dornemex.portal.plt.bi.module.frame.action;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.web.PortalTestCase;
import javax.servlet.ServletException;
import org.junit.Test;

public class ExtActionTest extends PortalTestCase {

    @Test
    public void reportMenuAndJumps() throws Exception { // on the seeded report menu
        signIn("user", "user");
        JSONArray menu = JSON.parseArray(executeAction("/plt_bi/frame/findMenuList.action"));
        JSONObject item = menu.getJSONObject(menu.size() - 1); // ordered by FNumber
        assertEquals("rptMenu0102", item.getString("id"));
        assertEquals("RPT-SALES-R", item.getString("reportId"));
        assertEquals("Sales by region", item.getString("name"));

        newRequest();
        // The jump passes reportId and reportName on as request attributes of the forward.
        params("reportId", "RPT-T4", "systemId", "BI", "reportName", "Stock");
        executeAction("/plt_bi/frame/jumpPortlet.action");
        assertEquals("/plt_bi/biweb/fragments/ExtPortlet.jsp", response.getForwardedUrl());
        assertEquals("RPT-T4", request.getAttribute("reportId"));
        assertEquals("Stock", request.getAttribute("reportName"));

        newRequest();
        // With no parameters the report jump still forwards to the viewer page.
        executeAction("/plt_bi/frame/jumpReport.action");
        assertEquals("/WEB-INF/fragments/frame/ext/viewReport.jsp", response.getForwardedUrl());

        newRequest();
        // jumpPortlet2 redirects instead of forwarding. The harness raises a ServletException for
        // the non-200 answer, so it is caught and the redirect URL is read afterwards.
        try {
            executeAction("/plt_bi/frame/jumpPortlet2.action");
        } catch (ServletException redirected) { // the harness refuses answers other than 200
        }
        assertEquals("/plt_bi/biweb/fragments/ExtPortlet.jsp", response.getRedirectedUrl());
    }
}
