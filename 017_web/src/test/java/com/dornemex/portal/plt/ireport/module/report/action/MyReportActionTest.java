package com.dornemex.portal.plt.ireport.module.report.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.*;
import com.dornemex.portal.web.JobTestCase;
import java.util.Arrays;
import org.junit.*;

/** 009-01 "my reports": report tree, a report's solutions, favourites. */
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
        assertEquals(Arrays.asList((Object) "VyNaehM2NNZV0a4YnWl5GFJQVFI=", "knxh201qXslpdtJMmOzCFFJQVFI="), col(r.getJSONObject("multiTreeNodes").getJSONArray("8TBZSjVvq4kVYBF3ID3GrlJQVFQ="), "id"));
        assertEquals(Arrays.asList((Object) "Ledger"), col(r.getJSONObject("multiTreeNodes").getJSONArray("vyBlq2pco2MVSo5Y7siyUFJQVFQ="), "name"));
    }

    @Test
    public void solutionsOfAReport() throws Exception {
        JSONArray s = call(A + "findReportSolustions.action", "id", "VyNaehM2NNZV0a4YnWl5GFJQVFI=").getJSONArray("result");
        assertTrue(s.size() == 2 && col(s, "id").containsAll(Arrays.asList("rjspwUD9SxtdUuY4sMBHU1JQVFM=", "QfuTCHcINfEKEmGOpAzjaFJQVFM=")));
        assertEquals(0, call(A + "findReportSolustions.action", "id", "irt-none").getJSONArray("result").size());
    }

    @Test
    public void favouritesCountRepeatsAndListMostUsedFirst() throws Exception {
        assertEquals(1, call(A + "createPersonalFavorite.action", "reportId", "gJ9t95PMS8RcdKzM3STK4VJQVFI=").getJSONObject("result").getIntValue("runCount"));
        call(A + "createPersonalFavorite.action", "reportId", "VyNaehM2NNZV0a4YnWl5GFJQVFI=");
        assertEquals(2, call(A + "createPersonalFavorite.action", "reportId", "VyNaehM2NNZV0a4YnWl5GFJQVFI=").getJSONObject("result").getIntValue("runCount"));
        assertEquals(1, count("SELECT COUNT(*) FROM T_JP_ReportFavorite WHERE FReportId = 'VyNaehM2NNZV0a4YnWl5GFJQVFI=' AND FUserId = ?", ADMIN));
        JSONArray l = call(A + "findPersonalFavoriteList.action").getJSONArray("result");
        assertEquals(Arrays.asList((Object) "VyNaehM2NNZV0a4YnWl5GFJQVFI=", "gJ9t95PMS8RcdKzM3STK4VJQVFI="), col(l, "rptId"));
        assertEquals("Cv7Kn8yXpRERBi0ws4anuVJQVFM=", l.getJSONObject(1).getString("id"));
        assertTrue(call(A + "deletePersonalFavor.action", "id", "gJ9t95PMS8RcdKzM3STK4VJQVFI=").getBooleanValue("success"));
        assertTrue(call(A + "deletePersonalFavor.action", "id", "irt-none").getBooleanValue("success"));
        assertEquals(Arrays.asList((Object) "VyNaehM2NNZV0a4YnWl5GFJQVFI="), col(call(A + "findPersonalFavoriteList.action").getJSONArray("result"), "rptId"));
    }
}
