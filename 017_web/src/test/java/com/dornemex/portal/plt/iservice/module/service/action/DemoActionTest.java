/*
 * Checks the first page of the service demo paging: 100 rows in total, with display names zzz1 and
 * zzz2 on a page of size 2.
 */
package com.dornemex.portal.plt.iservice.module.service.action;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.web.JobTestCase;
import org.junit.Test;

/** Demo paging over 100 made-up rows. */
public class DemoActionTest extends JobTestCase {
    @Test
    public void firstPage() throws Exception {
        signIn("user", "user");
        JSONObject r = call("/plt_iservice/service/findPagingResult4Flexigrid.action", "pagingParam.pageNo", "1", "pagingParam.pageSize", "2");
        assertEquals(100, r.getIntValue("total"));
        assertEquals(java.util.Arrays.asList((Object) "zzz1", "zzz2"), col(r.getJSONArray("rows"), "displayName"));
    }
}
