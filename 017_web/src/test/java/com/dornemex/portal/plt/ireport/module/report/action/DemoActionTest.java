/*
 * Checks that the report demo paging cuts its last page short.
 */
package com.dornemex.portal.plt.ireport.module.report.action;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.web.JobTestCase;
import org.junit.Test;

/** Demo paging over 100 made-up rows. */
public class DemoActionTest extends JobTestCase {
    @Test
    public void lastPageIsCut() throws Exception {
        signIn("user", "user");
        // Page 10 of size 11 starts at row 100 (9 × 11 + 1), and with 100 rows only that one
        // remains.
        JSONObject r = call("/plt_ireport/report/findPagingResult4Flexigrid.action", "pagingParam.pageNo", "10", "pagingParam.pageSize", "11");
        assertEquals(100, r.getIntValue("total"));
        assertEquals(java.util.Arrays.asList((Object) "100"), col(r.getJSONArray("rows"), "id"));
    }
}
