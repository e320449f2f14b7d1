/*
 * Checks the demo paging action over its 100 made-up rows, whose ids count from 1.
 */
package com.dornemex.portal.plt.ibusiness.module.business.action;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.web.JobTestCase;
import org.junit.Test;

/** Demo paging over 100 made-up rows. */
public class DemoActionTest extends JobTestCase {
    @Test
    public void pageOfMadeUpRows() throws Exception {
        signIn("user", "user");
        String a = "/plt_ibusiness/business/findPagingResult4Flexigrid.action";
        JSONObject r = call(a, "pagingParam.pageNo", "2", "pagingParam.pageSize", "3");
        assertEquals(100, r.getIntValue("total"));
        assertEquals(java.util.Arrays.asList((Object) "4", "5", "6"), col(r.getJSONArray("rows"), "id"));
        // Page 34 of size 3 would span rows 100 to 102, and only row 100 exists, so one row comes
        // back.
        assertEquals(1, call(a, "pagingParam.pageNo", "34", "pagingParam.pageSize", "3").getJSONArray("rows").size());
    }
}
