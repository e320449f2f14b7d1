package com.dornemex.portal.plt.iservice.module.service.action;

import static com.dornemex.portal.plt.iservice.module.service.action.IServiceData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.biz.common.cache.CacheProxy;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceDefinition;
import com.dornemex.portal.plt.iservice.module.service.service.ServiceDefinitionService;
import com.opensymphony.xwork2.util.ValueStack;
import com.dornemex.portal.web.JobTestCase;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;

/** 010-03 my services and favourites, 010-04 running services, services to rate, details and totals. */
public class MyServiceActionTest extends JobTestCase {
    private static final String A = "/plt_iservice/service/";
    private static final String RUNS = "SELECT FRunCount FROM T_JP_ServiceFavorite WHERE FServiceDefId = ? AND FUserId = ?";

    @Before
    public void admin() throws Exception {
        seed();
        signIn("administrator", "admin");
    }

    private List<Object> favourites() throws Exception {
        JSONArray a = call(A + "findPersonalFavoriteList.action").getJSONArray("result");
        List<Object> ids = new java.util.ArrayList<Object>();
        for (int i = 0; i < a.size(); i++) {
            ids.add(a.getJSONObject(i).getJSONObject("favorite").getString("serviceDefId"));
        }
        return ids;
    }

    @Test
    public void favouritesCountUsesAndSort() throws Exception {
        String s = service("OTHER", 0, null), w = service("WORKFLOW", 0, null);
        JSONObject r = call(A + "createPersonalFavorite.action", "favorite.serviceDefId", s, "addType", "start").getJSONObject("result");
        assertEquals(s, r.getJSONObject("definition").getString("id"));
        assertEquals("COMPLETE", value("SELECT FState FROM T_JP_ServiceInstance WHERE FServiceDefId = ? AND FUserId = ?", s, ADMIN));
        assertEquals("", body(A + "createPersonalFavorite.action", "favorite.serviceDefId", s));
        assertEquals(2, count(RUNS, s, ADMIN));
        call(A + "createPersonalFavorite.action", "favorite.serviceDefId", w, "addType", "start");
        assertEquals(0, count("SELECT COUNT(*) FROM T_JP_ServiceInstance WHERE FServiceDefId = ?", w));
        assertTrue(favourites().containsAll(java.util.Arrays.asList(s, w)));
        assertTrue(call(A + "sortPersonalFavorite.action", "favorite.id", s + "_7," + w + "_3").getBooleanValue("success"));
        assertEquals(7, count(RUNS, s, ADMIN));
        assertTrue(call(A + "deletePersonalFavorite.action", "favorite.serviceDefId", w).getBooleanValue("success"));
        assertFalse(favourites().contains(w));
    }

    @Test
    public void serviceTreeMarksFavourites() throws Exception {
        String s = service("OTHER", 0, null);
        call(A + "createPersonalFavorite.action", "favorite.serviceDefId", s);
        JSONObject r = call(A + "findMyServiceTypes.action").getJSONObject("result");
        assertTrue(col(r.getJSONArray("firstLevelPages"), "id").contains(CAT));
        JSONArray defs = r.getJSONObject("multiTreeNodes").getJSONObject(CAT).getJSONArray("defList");
        assertEquals("iServiceFavorateAddFlag_True", defs.getJSONObject(col(defs, "id").indexOf(s)).getString("creator"));
        assertEquals("iServiceFavorateAddFlag_False", defs.getJSONObject(col(defs, "id").indexOf(SVC2)).getString("creator"));
        assertTrue(col(call(A + "findMyServiceList.action", "definition.id", CAT).getJSONArray("result"), "id").contains(s));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void viewControlledServiceNeedsGrantAndLicence() throws Exception {
        call(A + "createPersonalFavorite.action", "favorite.serviceDefId", SVC2);
        assertFalse(favourites().contains(SVC2));
        JSONObject r = call(A + "findAllEnableMyService.action").getJSONObject("result");
        List<Object> ids = col(r.getJSONObject("multiTreeNodes").getJSONArray(CAT), "id");
        assertTrue(ids.contains(SVC1) && !ids.contains(SVC2));
        sql("MERGE INTO T_JP_PermRefRes (FId, FResType, FResId, FPermType, FPermId, FPermInfo) KEY(FId) VALUES ('ist-perm', 'PLAN', ?, 'USER', ?, '{\"view\":true}')", SVC2, ADMIN);
        CacheProxy.getCache().clear("page_perm_key_" + ADMIN); // the grant is a new row: drop the user's cached grants
        ids = col(call(A + "findAllEnableMyService.action").getJSONObject("result").getJSONObject("multiTreeNodes").getJSONArray(CAT), "id");
        assertFalse(ids.contains(SVC2));
        licensed();
        CacheProxy.getCache().clear("page_perm_key_" + ADMIN);
        ServiceDefinitionService s = (ServiceDefinitionService) applicationContext.getBean("serviceDefinitionService");
        List<ServiceDefinition> cat = (List<ServiceDefinition>) ((Map<String, Object>) s.findAllEnableMyService(portalContext(), null).get("multiTreeNodes")).get(CAT);
        assertTrue(cat.stream().anyMatch(d -> SVC2.equals(d.getId())));
    }

    @Test
    public void runningServiceAndItsSteps() throws Exception {
        String bill = bill(hostContext(), SVC3), proc = start(hostContext(), bill);
        assertTrue(col(call(A + "listRunningFavor.action").getJSONArray("result"), "procInstId").contains(proc));
        JSONArray steps = call(A + "findRunningFavorDetail.action", "procInstId", proc).getJSONArray("result");
        assertEquals("waiting", steps.getJSONObject(0).getString("isPass"));
        assertEquals("审批", steps.getJSONObject(0).getString("currentNode"));
        approve(hostContext(), proc);
        steps = call(A + "findRunningFavorDetail.action", "procInstId", proc).getJSONArray("result");
        assertEquals("fine", steps.getJSONObject(0).getString("opinion"));
        assertFalse(col(steps, "isPass").contains("waiting"));
    }

    @Test
    public void servicesToRateAreThoseWithAnUnratedInstance() throws Exception {
        String s = service("OTHER", 0, null), ins = id("ist-ins");
        sql("INSERT INTO T_JP_ServiceInstance (FId, FCreator, FLastUpdater, FCreateTime, FStartTime, FEndTime, FServiceDefId, FUserId, FState, FMarkFlag)"
                + " VALUES (?, 'x', 'x', NOW(), NOW(), NOW(), ?, ?, 'COMPLETE', 'NO')", ins, s, ADMIN);
        assertTrue(col(call(A + "findEvaluationServices.action").getJSONArray("result"), "id").contains(s));
        sql("UPDATE T_JP_ServiceInstance SET FMarkFlag = 'YES' WHERE FId = ?", ins);
        assertFalse(col(call(A + "findEvaluationServices.action").getJSONArray("result"), "id").contains(s));
    }

    @Test
    public void serviceDetailWithManagerAndTotals() throws Exception {
        assertEquals("/WEB-INF/fragments/service/myservice/serviceDetail.jsp", view(A + "findServiceDetail.action", "definition.id", SVC1));
        assertEquals("user", ((ValueStack) request.getAttribute("struts.valueStack")).findValue("resultMap.userCode"));
        assertEquals("About " + SVC1, call(A + "findServiceDetailForAjax.action", "definition.id", SVC1).getJSONObject("result").getString("description"));
        JSONObject t = call(A + "findServiceCountAndScore.action").getJSONObject("result");
        assertEquals(count("SELECT COUNT(*) FROM T_JP_ServiceInstance"), t.getIntValue("totalCount"));
        Number avg = (Number) value("SELECT AVG(FServiceScore) FROM T_JP_ServiceDefinition");
        assertEquals(avg == null ? 0 : avg.doubleValue(), t.getDoubleValue("totalScore"), 0.01);
        assertEquals("/WEB-INF/fragments/service/myservice/portletFragment.jsp", view(A + "showPortletFragment.action", "appName", "plt_iservice"));
        assertEquals("plt_iservice", request.getAttribute("appName"));
    }
}
