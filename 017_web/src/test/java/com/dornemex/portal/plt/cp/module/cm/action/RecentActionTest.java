/*
 * Checks the recent list, which draws from the columns flagged for the new-content portlet rather
 * than from the columnId passed in. titles() runs the list action and collects the titles from the
 * PageList it stored on the request.
 */
package com.dornemex.portal.plt.cp.module.cm.action;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cp.CpCase;
import com.dornemex.portal.plt.cp.common.util.PageList;
import com.dornemex.portal.plt.cp.module.cm.dto.ContentDTO;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class RecentActionTest extends CpCase {
    private List<String> titles(String... params) throws Exception {
        view("/plt_cp/cm/listRecent.action", params);
        List<String> t = new ArrayList<String>();
        for (Object o : (PageList) request.getAttribute("contentList")) {
            t.add(((ContentDTO) o).getTitle());
        }
        return t;
    }

    @Test
    public void recentOfPortletColumns() throws Exception {
        String[] shown = column("cp04 recent", 10), hidden = column("cp04 not recent", 10);
        String a = content(shown, "cp04r Alpha");
        content(shown, "cp04r Beta");
        content(hidden, "cp04r Hidden");
        // Clearing FInNewPortlet takes the hidden column's content out of the recent list while
        // the shown column's items stay.
        sql("UPDATE T_CM_Column SET FInNewPortlet = 0 WHERE FID = ?", hidden[0]);
        admin();
        // The fixed columnId is the one the recent portlet puts on its request. pageSize 100 keeps
        // other seeded content from pushing these items off the first page.
        List<String> t = titles("columnId", "tSFimQEREADgAAD5wKgSr7n/tuc=", "pageSize", "100");
        assertTrue(t.containsAll(java.util.Arrays.asList("cp04r Alpha", "cp04r Beta")));
        assertFalse(t.contains("cp04r Hidden"));
        sql("UPDATE T_CM_Content SET FKeyword = 'cp04rkey' WHERE FTitle = 'cp04r Beta'");
        // keyWords matches FKeyword, so only the item given that keyword remains.
        assertEquals(java.util.Arrays.asList("cp04r Beta"), titles("columnId", "tSFimQEREADgAAD5wKgSr7n/tuc=", "keyWords", "cp04rkey"));
        assertEquals("/plt_cp/fragments/error/noLicense.jsp", view("/plt_cp/cm/viewRecent.action", "docId", a));
    }
}
