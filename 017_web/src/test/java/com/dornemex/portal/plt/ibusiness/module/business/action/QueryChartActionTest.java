package com.dornemex.portal.plt.ibusiness.module.business.action;

import static com.dornemex.portal.plt.ibusiness.module.business.action.IBusinessData.*;
import static org.junit.Assert.*;

import com.alibaba.fastjson.*;
import com.dornemex.portal.web.JobTestCase;
import org.junit.*;

/** 008-03 chart data from a list UI's query solution. */
public class QueryChartActionTest extends JobTestCase {
    private static final String A = "/plt_ibusiness/business/";

    @Before
    public void admin() throws Exception {
        seed();
        signIn("administrator", "admin");
    }

    @Test
    public void bizBillIsTheDefaultSpaceTree() throws Exception {
        JSONObject r = call(A + "findBizBill.action").getJSONObject("result");
        assertTrue(col(r.getJSONArray("firstLevelPages"), "id").contains(HOME_FIRST));
        assertEquals(HOME_SECOND, r.getJSONObject("multiTreeNodes").getJSONArray(HOME_FIRST).getJSONObject(0).getString("id"));
    }

    @Test
    public void querySolutionsOfTheUI() throws Exception {
        JSONArray s = call(A + "findQuerySolutionByUI.action", "uiName", UI).getJSONObject("result").getJSONArray("solution");
        assertTrue(col(s, "id").contains("ibt-s2") && col(s, "name").contains("Big orders"));
        signIn("user", "user");
        JSONObject r = call(A + "findQuerySolutionByUI.action", "uiName", UI);
        assertFalse(r.getBooleanValue("success"));
        assertEquals("ibusiness_102", r.getJSONObject("errinfo").getString("code"));
    }

    @Test
    public void solutionFieldsAreTheQueryFilterFields() throws Exception {
        assertEquals(2, call(A + "findSolutionFields.action", "uiName", UI).getJSONArray("result").size());
    }

    private JSONObject stats(String solution, String group, String type) throws Exception {
        return call(A + "getSolutionStatistics.action", "uiName", UI, "solutionID", solution, "groupField", group, "tjField", "amount", "tjType", type);
    }

    @Test
    public void statisticsGroupTheSolutionRows() throws Exception {
        JSONObject r = stats("ibt-s1", "status", "sum");
        assertEquals("[15]", JSONPath.eval(r, "$.result[label='open'].value").toString());
        assertEquals("[7]", JSONPath.eval(r, "$.result[label='done'].value").toString());
        assertEquals("status", JSONPath.eval(r, "$.result[0].groupField"));
        assertEquals("[1,1]", JSONPath.eval(stats("ibt-s2", "status", "count"), "$.result.value").toString());
    }

    @Test
    public void statisticsRefuseUnsafeNames() throws Exception {
        assertFalse(stats("ibt-s1", "status;drop table x", "sum").getBooleanValue("success"));
        assertFalse(stats("ibt-s1", "status", "sum(1))--").getBooleanValue("success"));
    }
}
