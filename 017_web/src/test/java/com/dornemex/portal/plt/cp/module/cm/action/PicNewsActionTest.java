/*
 * Lists a picture-news column of type 70 as the ordinary user and expects both items in the count
 * and on the page. The view forwards to the no-licence page and takes contentId, not docId.
 */
package com.dornemex.portal.plt.cp.module.cm.action;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cp.CpCase;
import com.dornemex.portal.plt.cp.common.util.PageList;
import org.junit.Test;

public class PicNewsActionTest extends CpCase {
    @Test
    public void listAndView() throws Exception {
        String[] c = column("cp04 pic news", 70);
        String a = content(c, "cp04 Opening");
        content(c, "cp04 Closing");
        signIn("user", "user");
        assertEquals("/plt_cp/pages/cm/picNews/list.jsp", view("/plt_cp/cm/listPicNews.action", "columnId", c[0]));
        assertEquals(2, ((PageList) request.getAttribute("contentList")).getTotalRowCount());
        assertEquals(2, ((PageList) request.getAttribute("contentList")).size());
        assertEquals("/plt_cp/fragments/error/noLicense.jsp", view("/plt_cp/cm/viewPicNews.action", "contentId", a));
    }
}
