package com.dornemex.portal.plt.ibusiness.module.business.action;

import static com.dornemex.portal.plt.ibusiness.module.business.action.IBusinessData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.web.JobTestCase;
import org.junit.Before;
import org.junit.Test;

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
        JSONArray f = call(A + "findSolutionFields.action", "uiName", UI).getJSONArray("result");
        assertEquals(2, f.size());
    }

    @Test
    public void statisticsGroupTheSolutionRows() throws Exception {
        JSONArray r = call(A + "getSolutionStatistics.action", "uiName", UI, "solutionID", "ibt-s1", "groupField", "status",
                "tjField", "amount", "tjType", "sum").getJSONArray("result");
        assertEquals(2, r.size());
        for (int i = 0; i < 2; i++) {
            JSONObject c = r.getJSONObject(i);
            assertEquals("open".equals(c.getString("label")) ? 15.0 : 7.0, c.getDoubleValue("value"), 0.001);
            assertEquals("status", c.getString("groupField"));
        }
        r = call(A + "getSolutionStatistics.action", "uiName", UI, "solutionID", "ibt-s2", "groupField", "status",
                "tjField", "amount", "tjType", "count").getJSONArray("result");
        assertEquals(1.0, r.getJSONObject(0).getDoubleValue("value"), 0.001);
        assertEquals(1.0, r.getJSONObject(1).getDoubleValue("value"), 0.001);
    }

    @Test
    public void statisticsRefuseUnsafeNames() throws Exception {
        assertFalse(call(A + "getSolutionStatistics.action", "uiName", UI, "solutionID", "ibt-s1", "groupField", "status;drop table x",
                "tjField", "amount", "tjType", "sum").getBooleanValue("success"));
        assertFalse(call(A + "getSolutionStatistics.action", "uiName", UI, "solutionID", "ibt-s1", "groupField", "status",
                "tjField", "amount", "tjType", "sum(1))--").getBooleanValue("success"));
    }
}
