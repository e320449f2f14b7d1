package com.dornemex.portal.plt.ireport.module.report.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.*;
import com.dornemex.portal.web.JobTestCase;
import java.util.Arrays;
import org.junit.*;

/** 009-01 "my reports": report tree, a report's solutions, favourites. */
public class MyReportActionTest extends JobTestCase {
    private static final String A = "/plt_ireport/report/";

    /** Two tree nodes with three reports (irt-r1 with an icon), solutions of irt-r1 and irt-r3. */
    public static void seed() throws Exception {
        sql("MERGE INTO T_RPTM_CustTree (FID, FName_l2) KEY(FID) VALUES ('irt-t1', 'Sales'), ('irt-t2', 'Finance')");
        sql("MERGE INTO T_RPTM_CustKSQLReport (FID, FName_l2, FTreeNodeID, FIcon) KEY(FID) VALUES ('irt-r1', 'Orders', 'irt-t1', X'474946'),"
                + " ('irt-r2', 'Returns', 'irt-t1', NULL), ('irt-r3', 'Ledger', 'irt-t2', NULL)");
        sql("MERGE INTO T_RPTM_Solution (FID, FName_l2, FRptId) KEY(FID) VALUES ('irt-s1', 'Orders this month', 'irt-r1'),"
                + " ('irt-s2', 'Orders all', 'irt-r1'), ('irt-s3', 'Ledger by month', 'irt-r3')");
    }

    @Before
    public void admin() throws Exception {
        seed();
        signIn("administrator", "admin");
    }

    @Test
    public void reportTree() throws Exception {
        JSONObject r = call(A + "findReportTypes.action").getJSONObject("result");
        assertTrue(col(r.getJSONArray("firstLevelPages"), "name").containsAll(Arrays.asList("Sales", "Finance")));
        assertEquals(Arrays.asList((Object) "irt-r1", "irt-r2"), col(r.getJSONObject("multiTreeNodes").getJSONArray("irt-t1"), "id"));
        assertEquals(Arrays.asList((Object) "Ledger"), col(r.getJSONObject("multiTreeNodes").getJSONArray("irt-t2"), "name"));
    }

    @Test
    public void solutionsOfAReport() throws Exception {
        JSONArray s = call(A + "findReportSolustions.action", "id", "irt-r1").getJSONArray("result");
        assertTrue(s.size() == 2 && col(s, "id").containsAll(Arrays.asList("irt-s1", "irt-s2")));
        assertEquals(0, call(A + "findReportSolustions.action", "id", "irt-none").getJSONArray("result").size());
    }

    @Test
    public void favouritesCountRepeatsAndListMostUsedFirst() throws Exception {
        assertEquals(1, call(A + "createPersonalFavorite.action", "reportId", "irt-r3").getJSONObject("result").getIntValue("runCount"));
        call(A + "createPersonalFavorite.action", "reportId", "irt-r1");
        assertEquals(2, call(A + "createPersonalFavorite.action", "reportId", "irt-r1").getJSONObject("result").getIntValue("runCount"));
        assertEquals(1, count("SELECT COUNT(*) FROM T_JP_ReportFavorite WHERE FReportId = 'irt-r1' AND FUserId = ?", ADMIN));
        JSONArray l = call(A + "findPersonalFavoriteList.action").getJSONArray("result");
        assertEquals(Arrays.asList((Object) "irt-r1", "irt-r3"), col(l, "rptId"));
        assertEquals("irt-s3", l.getJSONObject(1).getString("id"));
        assertTrue(call(A + "deletePersonalFavor.action", "id", "irt-r3").getBooleanValue("success"));
        assertTrue(call(A + "deletePersonalFavor.action", "id", "irt-none").getBooleanValue("success"));
        assertEquals(Arrays.asList((Object) "irt-r1"), col(call(A + "findPersonalFavoriteList.action").getJSONArray("result"), "rptId"));
    }
}
