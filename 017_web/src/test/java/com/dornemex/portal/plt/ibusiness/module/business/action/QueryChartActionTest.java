/*
 * Tests the chart-data actions over the meeting-room list UI's query solutions: the default space
 * tree used as the bill source, the query solutions and their filter fields, and statistics
 * grouped over a solution's rows. The @Before hook seeds the page tree and signs in as the
 * administrator. Once per class it also saves three rooms, so the statistics have known seat
 * counts.
 */
package com.dornemex.portal.plt.ibusiness.module.business.action;

import static com.dornemex.portal.plt.ibusiness.module.business.action.IBusinessData.*;
import static org.junit.Assert.*;

import com.alibaba.fastjson.*;
import com.dornemex.portal.web.JobTestCase;
import org.junit.*;

/** Chart data from a list UI's query solution. */
public class QueryChartActionTest extends JobTestCase {
    private static final String A = "/plt_ibusiness/business/";

    /**
     * Static, so the rooms are saved once for the whole class rather than before each test; saving
     * them again would change the expected totals.
     */
    private static boolean rooms;

    @Before
    public void admin() throws Exception {
        seed();
        signIn("administrator", "admin");
        if (!rooms) { // rooms made on 011's room form: two in the North, one in the South
            for (String[] r : new String[][] {{"North", "10"}, {"North", "5"}, {"South", "7"}}) {
                // Each room's address and seat count become the groupField address and the tjField
                // seatCount used by stats below.
                assertTrue(call("/plt_mrm/meetingRoom/saveMeetingRoom.action", "name", id("Room08"), "seatCount", r[1], "address", r[0],
                        "contact1Id", "4/oEcxJBU7h+cfk/2vbMBVBFUlM=", "applyProcess", "").getBooleanValue("success"));
            }
            rooms = true;
        }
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
        assertTrue(col(s, "id").contains(NORTH) && col(s, "name").contains("North rooms"));
        signIn("user", "user");
        JSONObject r = call(A + "findQuerySolutionByUI.action", "uiName", UI);
        assertFalse(r.getBooleanValue("success"));
        // For the plain user the action fails with error code ibusiness_102 instead of returning
        // solutions.
        assertEquals("ibusiness_102", r.getJSONObject("errinfo").getString("code"));
    }

    @Test
    public void solutionFieldsAreTheQueryFilterFields() throws Exception {
        assertEquals(3, call(A + "findSolutionFields.action", "uiName", UI).getJSONArray("result").size());
    }

    /**
     * Requests statistics over seatCount for one solution of the UI, grouped by group and
     * aggregated by type.
     */
    private JSONObject stats(String solution, String group, String type) throws Exception {
        return call(A + "getSolutionStatistics.action", "uiName", UI, "solutionID", solution, "groupField", group, "tjField", "seatCount", "tjType", type);
    }

    @Test
    public void statisticsGroupTheSolutionRows() throws Exception {
        // Summing seats by address gives North 10 + 5 = 15 and South 7.
        JSONObject r = stats(ALL, "address", "sum");
        assertEquals("[15]", JSONPath.eval(r, "$.result[label='North'].value").toString());
        assertEquals("[7]", JSONPath.eval(r, "$.result[label='South'].value").toString());
        assertEquals("address", JSONPath.eval(r, "$.result[0].groupField"));
        // NORTH's solution keeps only the North rooms, so counting by address gives one group with
        // the value 2.
        assertEquals("[2]", JSONPath.eval(stats(NORTH, "address", "count"), "$.result.value").toString());
    }

    @Test
    public void statisticsRefuseUnsafeNames() throws Exception {
        // A group field with a semicolon and an aggregate type with parentheses and a comment
        // marker are both refused rather than run.
        assertFalse(stats(ALL, "address;drop table x", "sum").getBooleanValue("success"));
        assertFalse(stats(ALL, "address", "sum(1))--").getBooleanValue("success"));
    }
}
