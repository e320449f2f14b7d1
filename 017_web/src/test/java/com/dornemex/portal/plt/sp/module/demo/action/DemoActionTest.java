/*
 * Checks the demo paging action against its fixed list of 100 rows and checks that testUrl
 * forwards to its JSP; every test runs as the plain user.
 */
package com.dornemex.portal.plt.sp.module.demo.action;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.web.PortalTestCase;
import org.junit.Before;
import org.junit.Test;

/** The paging demo over 100 sample pages, and the test view. */
public class DemoActionTest extends PortalTestCase {
    @Before
    public void user() throws Exception {
        signIn("user", "user");
    }

    /**
     * Builds a fresh request with page number and page size, and returns the JSON answer of the
     * paging action.
     */
    private JSONObject page(int no, int size) throws Exception {
        newRequest();
        request.addParameter("pagingParam.pageNo", String.valueOf(no));
        request.addParameter("pagingParam.pageSize", String.valueOf(size));
        return json("/plt_sp/demo/findPagingResult4Flexigrid.action");
    }

    @Test
    public void pagingGivesTheAskedSlice() throws Exception {
        // Worked example: page 5 of size 20 covers rows 81 to 100, so the first row's id is "81"
        // and the twentieth row is the last of the 100.
        JSONObject r = page(5, 20);
        assertEquals(100, r.getIntValue("total"));
        assertEquals(20, r.getJSONArray("rows").size());
        assertEquals("81", r.getJSONArray("rows").getJSONObject(0).getString("id"));
        assertEquals("zzz100", r.getJSONArray("rows").getJSONObject(19).getString("displayName"));
    }

    @Test
    public void lastPageIsCutAtTheTotalAndPagesPastItAreEmpty() throws Exception {
        // Page 4 of size 30 starts at row 91, so only 10 of the 100 rows remain.
        assertEquals(10, page(4, 30).getJSONArray("rows").size());
        // Page 6 of size 20 would start at row 101, past the total, so no rows come back.
        assertEquals(0, page(6, 20).getJSONArray("rows").size());
    }

    @Test
    public void testUrlShowsItsView() throws Exception {
        executeAction("/plt_sp/demo/testUrl.action");
        assertEquals("/plt_sp/pages/demo/testUrl.jsp", response.getForwardedUrl());
    }
}
