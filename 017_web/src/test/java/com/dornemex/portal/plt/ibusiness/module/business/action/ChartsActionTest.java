/*
 * Drives the chart designer's actions through a signed-in web session: opening the publish dialog,
 * listing the pages a user may edit, and publishing a chart as a portlet on a page. The tests that
 * rely on the page tree call IBusinessData.seed first. The publish result is checked in the
 * portlet instance and preferences tables, not only in the response.
 */
package com.dornemex.portal.plt.ibusiness.module.business.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.biz.common.cache.CacheProxy;
import com.dornemex.portal.web.JobTestCase;
import org.junit.Test;

/** Chart designer: publish a chart as a portlet on a page. */
public class ChartsActionTest extends JobTestCase {
    private static final String A = "/plt_ibusiness/business/";

    @Test
    public void jumpToPublishCarriesTheChart() throws Exception {
        signIn("administrator", "admin");
        // The request's tjField reaches the view as the tjFields attribute, so the action renames
        // it on the way.
        assertEquals("/WEB-INF/fragments/ibusiness/charts/jumpToPusl.jsp", view(A + "jumpToPusl.action", "chartType", "pie",
                "uiName", IBusinessData.UI, "solutionId", IBusinessData.ALL, "groupField", "status", "tjField", "amount", "tjType", "sum"));
        assertEquals("pie", request.getAttribute("chartType"));
        assertEquals("amount", request.getAttribute("tjFields"));
        assertEquals(IBusinessData.ALL, request.getAttribute("solutionId"));
    }

    @Test
    public void editablePagesOnlyForTheUserWithEditPermission() throws Exception {
        IBusinessData.seed();
        licensed();
        // MERGE keyed on FId keeps the grant idempotent across reruns: one view-and-edit
        // permission of the administrator on the SECOND plan node.
        sql("MERGE INTO T_JP_PermRefRes (FId, FResType, FResId, FPermType, FPermId, FPermInfo) KEY(FId) VALUES ('ibt-perm', 'PLAN', ?, 'USER', ?, '{\"view\":true,\"edit\":true}')",
                IBusinessData.SECOND, ADMIN);
        CacheProxy.getCache().clear("page_perm_key_" + ADMIN); // the grant is a new row: drop the user's cached grants
        signIn("administrator", "admin");
        JSONObject r = call(A + "findEditPermPageList.action");
        assertTrue(col(r.getJSONObject("result").getJSONArray("pageList"), "id").contains(IBusinessData.SECOND));
        // The plain user has no grant row for SECOND, so the same call must leave that page out of
        // his list.
        signIn("user", "user");
        assertTrue(!col(call(A + "findEditPermPageList.action").getJSONObject("result").getJSONArray("pageList"), "id").contains(IBusinessData.SECOND));
    }

    @Test
    public void publishPutsTheChartOnThePage() throws Exception {
        IBusinessData.seed();
        signIn("administrator", "admin");
        assertEquals("/WEB-INF/fragments/ibusiness/charts/publishPortlet.jsp", view(A + "publishPortlet.action", "chartName", "{\"en\":\"Orders by state\"}",
                "publLoacation", IBusinessData.SECOND, "uiName", IBusinessData.UI, "solutionId", IBusinessData.ALL, "formChartType", "pie",
                "formGroupField", "status", "formTjField", "amount", "formTjType", "sum"));
        assertEquals(Boolean.TRUE, request.getAttribute("success"));
        // The published chart is found through the portlet instance the administrator owns on
        // SECOND. Its stored preferences must then hold the bizBill key, the UI and the solution
        // id.
        String ins = (String) value("SELECT FId FROM T_JP_PortletInstance WHERE FPageId = ? AND FUserId = ?", IBusinessData.SECOND, ADMIN);
        String prefs = (String) value("SELECT FPreferences FROM T_JP_PortletRuntimePreferences WHERE FInsId = ?", ins);
        assertTrue(prefs, prefs.contains("\"bizBill\"") && prefs.contains(IBusinessData.UI) && prefs.contains(IBusinessData.ALL));
    }
}
