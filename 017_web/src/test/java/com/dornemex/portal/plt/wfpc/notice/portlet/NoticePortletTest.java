/*
 * Runs NoticePortlet directly with Spring's portlet mocks. One MockPortletPreferences is shared by
 * action and render requests, so what processAction saves drives the next doView. view() includes
 * the view JSP and parses the noticeRecords attribute as a JSON array; save() sends name/value
 * pairs. processAction turns text, property and operator into a SQL condition under wfpc_noticesql
 * and sets DATA_SAVE_FLAG, and resume=1 brings back the defaults.
 */
package com.dornemex.portal.plt.wfpc.notice.portlet;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dornemex.portal.plt.wfpc.notice.dto.NoticeFilterDTO;
import com.dornemex.portal.web.PortalTestCase;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.portlet.MockActionRequest;
import org.springframework.mock.web.portlet.MockActionResponse;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockPortletContext;
import org.springframework.mock.web.portlet.MockPortletPreferences;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

/** The notice portlet shows the notices its settings select; edit mode saves and resets the settings. */
public class NoticePortletTest extends PortalTestCase {
    private final NoticePortlet portlet = new NoticePortlet();
    private final MockPortletPreferences prefs = new MockPortletPreferences();

    @Before
    public void notices() throws Exception {
        signIn("nina", "nina"); // the seeded user with two notices
        // init, with the webapp directory as the portlet context, must run before doView or
        // doEdit.
        portlet.init(new MockPortletConfig(new MockPortletContext("src/main/webapp"), "NoticePortlet"));
    }

    private JSONArray view() throws Exception {
        MockRenderRequest req = new MockRenderRequest();
        // The portlet session carries the signed-in user, whose notices the view then lists.
        req.setSession(portletSession());
        req.setPreferences(prefs);
        MockRenderResponse resp = new MockRenderResponse();
        portlet.doView(req, resp);
        assertEquals("/WEB-INF/fragments/notice/NoticePortlet_view.jsp", resp.getIncludedUrl());
        return JSON.parseArray((String) req.getAttribute("noticeRecords"));
    }

    private MockActionResponse save(String... params) throws Exception {
        MockActionRequest req = new MockActionRequest();
        req.setSession(portletSession());
        req.setPreferences(prefs);
        for (int i = 0; i < params.length; i += 2) {
            req.addParameter(params[i], params[i + 1]);
        }
        MockActionResponse resp = new MockActionResponse();
        portlet.processAction(req, resp);
        return resp;
    }

    @Test
    public void viewFollowsTheSettings() throws Exception {
        assertEquals(2, view().size());
        // Property 0 with operator 0 builds a title match: text Budget gives " and FTitle_l2 like
        // '%Budget%'".
        MockActionResponse saved = save("resume", "0", "pageSizeSetting", "3", "bizType", "all", "text", "Budget", "property", "0", "operator", "0");
        assertEquals("%777", saved.getRenderParameter("DATA_SAVE_FLAG"));
        assertEquals(" and FTitle_l2 like '%Budget%'", prefs.getValue("wfpc_noticesql", null));
        JSONArray rows = view();
        assertEquals(1, rows.size());
        assertEquals("Budget ready", rows.getJSONObject(0).getString("title"));
        // An empty text leaves no title condition; bizType 0 narrows the list to that type, so the
        // first row is Lunch menu.
        save("resume", "0", "pageSizeSetting", "3", "bizType", "0", "text", "");
        assertEquals("Lunch menu", view().getJSONObject(0).getString("title"));
        // resume 1 resets the settings: page size goes back to 5 and both notices show again.
        save("resume", "1");
        assertEquals("5", prefs.getValue("pageSize", null));
        assertEquals(2, view().size());
    }

    @Test
    public void editShowsTheSettings() throws Exception {
        // Property 1 with operator 1 builds an equality on the sender: text Lunch gives " and
        // FSender_l2 = 'Lunch'".
        save("resume", "0", "pageSizeSetting", "4", "bizType", "10", "text", "Lunch", "property", "1", "operator", "1");
        MockRenderRequest req = new MockRenderRequest();
        req.setPreferences(prefs);
        // The flag sent back to doEdit reaches the edit page as a request attribute.
        req.addParameter("DATA_SAVE_FLAG", "%777");
        MockRenderResponse resp = new MockRenderResponse();
        portlet.doEdit(req, resp);
        assertEquals("/WEB-INF/fragments/notice/NoticePortlet_edit.jsp", resp.getIncludedUrl());
        // doEdit hands the saved settings to the page as a NoticeFilterDTO under noticeBean.
        NoticeFilterDTO bean = (NoticeFilterDTO) req.getAttribute("noticeBean");
        assertEquals("4", bean.getPageSize());
        assertEquals("10", bean.getBizType());
        assertEquals("1", bean.getOperator());
        assertEquals("%777", req.getAttribute("DATA_SAVE_FLAG"));
        assertEquals(" and FSender_l2 = 'Lunch'", prefs.getValue("wfpc_noticesql", null));
    }
}
