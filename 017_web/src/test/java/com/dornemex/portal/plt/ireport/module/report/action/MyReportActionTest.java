/*
 * Tests the "my reports" actions on the seeded report tree: the two-level tree of report types and
 * reports, the solutions of one report, and personal favourites. Every test runs as the
 * administrator, signed in by the @Before hook. The create action counts repeated favourites of a
 * report on one row instead of adding rows, and the list action reads them back.
 */
package com.dornemex.portal.plt.ireport.module.report.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.*;
import com.dornemex.portal.web.JobTestCase;
import java.util.Arrays;
import org.junit.*;

/** "my reports": report tree, a report's solutions, favourites. */
public class MyReportActionTest extends JobTestCase {
    private static final String A = "/plt_ireport/report/";

    @Before
    public void admin() throws Exception { // on the seeded report tree, reports and solutions
        signIn("administrator", "admin");
    }

    @Test
    public void reportTree() throws Exception {
        JSONObject r = call(A + "findReportTypes.action").getJSONObject("result");
        assertTrue(col(r.getJSONArray("firstLevelPages"), "name").containsAll(Arrays.asList("Sales", "Finance")));
        // Reports 11 and 12 sit under node 01 in this order, and node 02 holds only Ledger.
        assertEquals(Arrays.asList((Object) "9c3e5a10-4b2d-4f61-8a7e-009000000011", "9c3e5a10-4b2d-4f61-8a7e-009000000012"), col(r.getJSONObject("multiTreeNodes").getJSONArray("9c3e5a10-4b2d-4f61-8a7e-009000000001"), "id"));
        assertEquals(Arrays.asList((Object) "Ledger"), col(r.getJSONObject("multiTreeNodes").getJSONArray("9c3e5a10-4b2d-4f61-8a7e-009000000002"), "name"));
    }

    @Test
    public void solutionsOfAReport() throws Exception {
        JSONArray s = call(A + "findReportSolustions.action", "id", "9c3e5a10-4b2d-4f61-8a7e-009000000011").getJSONArray("result");
        assertTrue(s.size() == 2 && col(s, "id").containsAll(Arrays.asList("9c3e5a10-4b2d-4f61-8a7e-009000000021", "9c3e5a10-4b2d-4f61-8a7e-009000000022")));
        // An unknown report id yields an empty result, not an error.
        assertEquals(0, call(A + "findReportSolustions.action", "id", "irt-none").getJSONArray("result").size());
    }

    @Test
    public void favouritesCountRepeatsAndListMostUsedFirst() throws Exception {
        assertEquals(1, call(A + "createPersonalFavorite.action", "reportId", "9c3e5a10-4b2d-4f61-8a7e-009000000013").getJSONObject("result").getIntValue("runCount"));
        call(A + "createPersonalFavorite.action", "reportId", "9c3e5a10-4b2d-4f61-8a7e-009000000011");
        // A second favourite of report 11 raises its runCount to 2, and the count below shows it
        // stays on one row.
        assertEquals(2, call(A + "createPersonalFavorite.action", "reportId", "9c3e5a10-4b2d-4f61-8a7e-009000000011").getJSONObject("result").getIntValue("runCount"));
        assertEquals(1, count("SELECT COUNT(*) FROM T_JP_ReportFavorite WHERE FReportId = '9c3e5a10-4b2d-4f61-8a7e-009000000011' AND FUserId = ?", ADMIN));
        JSONArray l = call(A + "findPersonalFavoriteList.action").getJSONArray("result");
        // Report 11, with two runs, is listed before report 13, with one.
        assertEquals(Arrays.asList((Object) "9c3e5a10-4b2d-4f61-8a7e-009000000011", "9c3e5a10-4b2d-4f61-8a7e-009000000013"), col(l, "rptId"));
        // List entries carry their own id apart from rptId.
        assertEquals("9c3e5a10-4b2d-4f61-8a7e-009000000023", l.getJSONObject(1).getString("id"));
        // Deletion takes the report id, and an unknown id still reports success; afterwards only
        // report 11 remains.
        assertTrue(call(A + "deletePersonalFavor.action", "id", "9c3e5a10-4b2d-4f61-8a7e-009000000013").getBooleanValue("success"));
        assertTrue(call(A + "deletePersonalFavor.action", "id", "irt-none").getBooleanValue("success"));
        assertEquals(Arrays.asList((Object) "9c3e5a10-4b2d-4f61-8a7e-009000000011"), col(call(A + "findPersonalFavoriteList.action").getJSONArray("result"), "rptId"));
    }
}
