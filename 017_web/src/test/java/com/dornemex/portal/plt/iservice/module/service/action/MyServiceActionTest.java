/*
 * Exercises the personal service actions: favourites with their run counts and order, the service
 * tree and its favourite flags, view-controlled services, running workflow bills, services
 * awaiting a rating, and detail pages with totals. Each case signs in as the administrator after
 * the shared seed, and most add a fresh service so their rows do not clash. Workflow cases go
 * through IServiceData's bill, start and approve helpers, which write the host's workflow tables
 * directly. Results are read from the JSON with JSONPath or column lists and compared with direct
 * SQL on the same tables.
 */
package com.dornemex.portal.plt.iservice.module.service.action;

import static com.dornemex.portal.plt.iservice.module.service.action.IServiceData.*;
import static org.junit.Assert.*;

import com.alibaba.fastjson.*;
import com.dornemex.portal.biz.common.cache.CacheProxy;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceDefinitionService;
import com.dornemex.portal.web.JobTestCase;
import com.opensymphony.xwork2.util.ValueStack;
import java.util.List;
import org.junit.*;

/** My services and favourites, running services, services to rate, details and totals. */
public class MyServiceActionTest extends JobTestCase {
    private static final String A = "/plt_iservice/service/";
    /**
     * Reads a favourite's run count, which both the create and the sort actions change.
     */
    private static final String RUNS = "SELECT FRunCount FROM T_JP_ServiceFavorite WHERE FServiceDefId = ? AND FUserId = ?";

    @Before
    public void admin() throws Exception {
        seed();
        signIn("administrator", "admin");
    }

    /**
     * Collects the service ids of the signed-in user's favourites.
     */
    private List<?> favourites() throws Exception {
        return (List<?>) JSONPath.eval(call(A + "findPersonalFavoriteList.action"), "$.result.favorite.serviceDefId");
    }

    @Test
    public void favouritesCountUsesAndSort() throws Exception {
        String s = service("OTHER", 0, null), w = service("WORKFLOW", 0, null);
        // With addType "start" the create action also runs the service and returns its definition.
        assertEquals(s, JSONPath.eval(call(A + "createPersonalFavorite.action", "favorite.serviceDefId", s, "addType", "start"), "$.result.definition.id"));
        // An OTHER service runs to COMPLETE at once.
        assertEquals("COMPLETE", value("SELECT FState FROM T_JP_ServiceInstance WHERE FServiceDefId = ?", s));
        // A second create on an existing favourite returns an empty body, yet it still counts a
        // run, so the count is 2.
        assertEquals("", body(A + "createPersonalFavorite.action", "favorite.serviceDefId", s));
        assertEquals(2, count(RUNS, s, ADMIN));
        call(A + "createPersonalFavorite.action", "favorite.serviceDefId", w, "addType", "start");
        // Starting a WORKFLOW service this way makes no instance.
        assertEquals(0, count("SELECT COUNT(*) FROM T_JP_ServiceInstance WHERE FServiceDefId = ?", w));
        assertTrue(favourites().containsAll(java.util.Arrays.asList(s, w)));
        // Each entry is serviceId_number, and the number becomes that favourite's run count: s
        // gets 7 and w gets 3.
        assertTrue(call(A + "sortPersonalFavorite.action", "favorite.id", s + "_7," + w + "_3").getBooleanValue("success"));
        assertEquals(7, count(RUNS, s, ADMIN));
        assertTrue(call(A + "deletePersonalFavorite.action", "favorite.serviceDefId", w).getBooleanValue("success"));
        assertFalse(favourites().contains(w));
    }

    @Test
    public void serviceTreeMarksFavourites() throws Exception {
        String s = service("OTHER", 0, null);
        // Without addType the favourite is only added and the service is not run.
        call(A + "createPersonalFavorite.action", "favorite.serviceDefId", s);
        JSONObject r = call(A + "findMyServiceTypes.action").getJSONObject("result");
        JSONArray defs = r.getJSONObject("multiTreeNodes").getJSONObject(CAT).getJSONArray("defList");
        // The tree marks each definition's favourite state in its creator field: True for s, False
        // for SVC2, which was never added.
        assertEquals("iServiceFavorateAddFlag_True", defs.getJSONObject(col(defs, "id").indexOf(s)).getString("creator"));
        assertEquals("iServiceFavorateAddFlag_False", defs.getJSONObject(col(defs, "id").indexOf(SVC2)).getString("creator"));
        assertTrue(col(call(A + "findMyServiceList.action", "definition.id", CAT).getJSONArray("result"), "id").contains(s));
    }

    @Test
    public void viewControlledServiceNeedsGrantAndLicence() throws Exception {
        // SVC2 has view control on, so adding it as a favourite leaves it out of the list.
        call(A + "createPersonalFavorite.action", "favorite.serviceDefId", SVC2);
        assertFalse(favourites().contains(SVC2));
        String tree = "$.result.multiTreeNodes['" + CAT + "'].id";
        assertTrue(((List<?>) JSONPath.eval(call(A + "findAllEnableMyService.action"), tree)).contains(SVC1));
        // Grants SVC2 to the administrator through a permission row.
        sql("MERGE INTO T_JP_PermRefRes (FId, FResType, FResId, FPermType, FPermId, FPermInfo) KEY(FId) VALUES ('ist-perm', 'PLAN', ?, 'USER', ?, '{}')", SVC2, ADMIN);
        CacheProxy.getCache().clear("page_perm_key_" + ADMIN); // the grant is a new row: drop the user's cached grants
        // The grant alone does not bring SVC2 into the tree.
        assertFalse(((List<?>) JSONPath.eval(call(A + "findAllEnableMyService.action"), tree)).contains(SVC2));
        // Only with a licence as well, and the grant cache cleared again, does the service bean
        // list SVC2.
        licensed();
        CacheProxy.getCache().clear("page_perm_key_" + ADMIN);
        Object all = ((ServiceDefinitionService) applicationContext.getBean("serviceDefinitionService")).findAllEnableMyService(portalContext(), null);
        assertTrue(((List<?>) JSONPath.eval(all, "$.multiTreeNodes['" + CAT + "'].id")).contains(SVC2));
    }

    @Test
    public void runningServiceAndItsSteps() throws Exception {
        // SVC3 is a WORKFLOW service, and start() completes the first manual step, so the process
        // waits at approval.
        String bill = bill(hostContext(), SVC3), proc = start(hostContext(), bill);
        assertTrue(col(call(A + "listRunningFavor.action").getJSONArray("result"), "procInstId").contains(proc));
        JSONObject step = call(A + "findRunningFavorDetail.action", "procInstId", proc).getJSONArray("result").getJSONObject(0);
        // Before approval the step is reported as waiting at the approval node.
        assertEquals("waiting", step.getString("isPass"));
        assertEquals("审批", step.getString("currentNode"));
        approve(hostContext(), proc);
        JSONArray steps = call(A + "findRunningFavorDetail.action", "procInstId", proc).getJSONArray("result");
        // approve() records the opinion "fine", and after it that is the only opinion in the
        // steps.
        assertEquals(java.util.Arrays.asList("fine"), col(steps, "opinion"));
    }

    @Test
    public void servicesToRateAreThoseWithAnUnratedInstance() throws Exception {
        String s = service("OTHER", 0, null), ins = id("ist-ins");
        // A finished instance that is not yet rated (FMarkFlag NO) puts the service among those to
        // rate.
        sql("INSERT INTO T_JP_ServiceInstance (FId, FCreator, FLastUpdater, FStartTime, FEndTime, FServiceDefId, FUserId, FState, FMarkFlag)"
                + " VALUES (?, 'x', 'x', NOW(), NOW(), ?, ?, 'COMPLETE', 'NO')", ins, s, ADMIN);
        assertTrue(col(call(A + "findEvaluationServices.action").getJSONArray("result"), "id").contains(s));
        // Marking the instance as rated takes the service off that list.
        sql("UPDATE T_JP_ServiceInstance SET FMarkFlag = 'YES' WHERE FId = ?", ins);
        assertFalse(col(call(A + "findEvaluationServices.action").getJSONArray("result"), "id").contains(s));
    }

    @Test
    public void serviceDetailWithManagerAndTotals() throws Exception {
        assertEquals("/WEB-INF/fragments/service/myservice/serviceDetail.jsp", view(A + "findServiceDetail.action", "definition.id", SVC1));
        // The detail page gets the manager's code from resultMap on the Struts value stack.
        assertEquals("user", ((ValueStack) request.getAttribute("struts.valueStack")).findValue("resultMap.userCode"));
        assertEquals("About " + SVC1, JSONPath.eval(call(A + "findServiceDetailForAjax.action", "definition.id", SVC1), "$.result.description"));
        JSONObject t = call(A + "findServiceCountAndScore.action").getJSONObject("result");
        // The total counts instances of every user, not only the administrator's.
        assertEquals(count("SELECT COUNT(*) FROM T_JP_ServiceInstance"), t.getIntValue("totalCount"));
        // The total score is the average of FServiceScore over all definitions, or 0 when there
        // are none, and it must match to within 0.01.
        assertEquals(((Number) value("SELECT COALESCE(AVG(FServiceScore), 0) FROM T_JP_ServiceDefinition")).doubleValue(), t.getDoubleValue("totalScore"), 0.01);
        assertEquals("/WEB-INF/fragments/service/myservice/portletFragment.jsp", view(A + "showPortletFragment.action", "appName", "plt_iservice"));
    }
}
