package com.dornemex.portal.plt.portal.module.page.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dornemex.portal.web.JobTestCase;
import org.junit.Test;

/** A layout saved or deleted in 012's administration shows in the portal's cached layout list. */
public class PageLayoutActionTest extends JobTestCase {
    private static final String M = "/plt_portal/page/pageLayout/", LIST = "/portal/page/findBasePageLayoutList.action";

    @Test
    public void savedAndDeletedLayoutsReachTheCachedList() throws Exception {
        signIn("administrator", "admin");
        // Fetching the list before any change matters: the list is cached on first use, so the
        // later checks show that saving and deleting refresh the cache rather than build it for
        // the first time.
        call(LIST); // cached at first use, as at the first sign-in
        body(M + "savePageLayout.action", "pageLayoutTmpl.displayName", names("Three columns"), "pageLayoutTmpl.content", "<div id=\"c1\"></div>",
                "pageLayoutTmpl.status", "ENABLE", "pageLayoutTmpl.tmplType", "COMMON", "pageLayoutTmpl.resLevel", "EXT");
        String id = (String) value("SELECT FId FROM T_JP_PageLayoutTmpl WHERE FDisplayName = ?", names("Three columns"));
        assertTrue(call(LIST).getJSONArray("result").toJSONString().contains(id));
        body(M + "deletePageLayout.action", "pageLayoutTmpl.id", id);
        // Deleting must also drop the layout from the cached list, not only remove its table row.
        assertFalse(call(LIST).getJSONArray("result").toJSONString().contains(id));
    }
}
