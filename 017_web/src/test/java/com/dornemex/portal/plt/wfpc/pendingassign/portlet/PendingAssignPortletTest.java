/*
 * Starts three processes for one user with the shared startProcess helper, then renders
 * PendingAssignPortlet with Spring portlet mocks. A single preferences object links processAction
 * to doView. Each save's page size and subject condition, kept under wfpc_pendingsql, therefore
 * changes the rows the next view parses from assignRecords. resume=1 brings back the defaults.
 */
package com.dornemex.portal.plt.wfpc.pendingassign.portlet;

import static com.dornemex.portal.plt.wfpc.pendingassign.action.PendingAssignActionTest.startProcess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dornemex.portal.web.PortalTestCase;
import org.junit.Test;
import org.springframework.mock.web.portlet.MockActionRequest;
import org.springframework.mock.web.portlet.MockActionResponse;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockPortletContext;
import org.springframework.mock.web.portlet.MockPortletPreferences;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

/** The pending-task portlet shows the workflow's open tasks its settings select. */
public class PendingAssignPortletTest extends PortalTestCase {
    private final PendingAssignPortlet portlet = new PendingAssignPortlet();
    private final MockPortletPreferences prefs = new MockPortletPreferences();

    private JSONArray view() throws Exception {
        MockRenderRequest req = new MockRenderRequest();
        req.setSession(portletSession());
        req.setPreferences(prefs);
        MockRenderResponse resp = new MockRenderResponse();
        portlet.doView(req, resp);
        assertEquals("/WEB-INF/fragments/pendingAssign/PendingAssignPortlet_view.jsp", resp.getIncludedUrl());
        return JSON.parseArray((String) req.getAttribute("assignRecords"));
    }

    /**
     * Each save asserts DATA_SAVE_FLAG, so every call here must be one the portlet accepts.
     */
    private void save(String... params) throws Exception {
        MockActionRequest req = new MockActionRequest();
        req.setSession(portletSession());
        req.setPreferences(prefs);
        for (int i = 0; i < params.length; i += 2) {
            req.addParameter(params[i], params[i + 1]);
        }
        MockActionResponse resp = new MockActionResponse();
        portlet.processAction(req, resp);
        assertEquals("%777", resp.getRenderParameter("DATA_SAVE_FLAG"));
    }

    @Test
    public void viewFollowsTheSettings() throws Exception {
        String user = "cGlhLXVzZXItMDAwMDAwMVVTRVI="; // seeded Pia
        startProcess(user, "t15 Travel bill");
        startProcess(user, "t15 Expense bill");
        startProcess(user, "t15 Purchase order");
        signIn("pia", "pia");
        // init runs after sign-in and after the processes start, before the first view.
        portlet.init(new MockPortletConfig(new MockPortletContext("src/main/webapp"), "PendingAssignPortlet"));
        assertEquals(3, view().size());
        // Property 0 with operator 0 builds a like condition on the subject, stored without a
        // leading "and"; it matches the two bills.
        save("resume", "0", "pageSizeSetting", "2", "text", "bill", "property", "0", "operator", "0");
        assertEquals("a.FSUBJECT_L2 like '%bill%'", prefs.getValue("wfpc_pendingsql", null));
        JSONArray rows = view();
        assertEquals(2, rows.size());
        // Which row comes first isn't fixed, so each title is only checked to end in " bill".
        assertTrue(rows.getJSONObject(0).getString("title").endsWith(" bill") && rows.getJSONObject(1).getString("title").endsWith(" bill"));
        // An empty text drops the condition; page size 1 then cuts the three tasks to one.
        save("resume", "0", "pageSizeSetting", "1", "text", "");
        assertEquals(1, view().size());
        // resume 1 resets the settings, and all three tasks show again.
        save("resume", "1");
        assertEquals(3, view().size());
    }
}
