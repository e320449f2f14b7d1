/*
 * Builds a picture-group column of type 80 with two items and links a stored image to one of them
 * through T_CM_PicGroupImg. It then checks the list page and count, the licence gate on the view,
 * and that the view's content and image path can still be resolved directly.
 */
package com.dornemex.portal.plt.cp.module.cm.action;

import static org.junit.Assert.*;

import com.dornemex.bos.Context;
import com.dornemex.portal.plt.cp.CpCase;
import com.dornemex.portal.plt.cp.common.util.CMContentImgHandle;
import com.dornemex.portal.plt.cp.common.util.PageList;
import com.dornemex.portal.plt.cp.module.cm.service.impl.ContentServiceImpl;
import org.junit.Test;

public class PicGroupActionTest extends CpCase {
    @Test
    public void listAndView() throws Exception {
        String[] c = column("cp04 groups", 80);
        String a = content(c, "cp04 Outing");
        content(c, "cp04 Party");
        String img = id("cp04-gi");
        attach(img, a, "outing", "jpg", new byte[] {7, 7, 7});
        // The group-image row ties the attachment to the content with a description, image mode
        // '1' and order 1.
        sql("INSERT INTO T_CM_PicGroupImg (FID, FContentID, FImgID, FDescription, FImgMode, FOrder) VALUES (?, ?, ?, 'lake', '1', 1)", id("cp04"), a, img);
        admin();
        assertEquals("/plt_cp/pages/cm/picGroup/list.jsp", view("/plt_cp/cm/listPicGroup.action", "columnId", c[0]));
        assertEquals(2, ((PageList) request.getAttribute("contentList")).getTotalRowCount());
        assertEquals("/plt_cp/fragments/error/noLicense.jsp", view("/plt_cp/cm/viewPicGroup.action", "docId", a));
        assertEquals("cp04 Outing", ContentServiceImpl.getInstance().getViewContent(ctx(), a).getTitle());
        // getImgFilePath needs the host Context, which the portal context keeps in its metadata
        // under eas_context. It returns a path under the resource folder that keeps the jpg
        // extension.
        String path = CMContentImgHandle.getImgFilePath(img, (Context) ctx().getMetaInfo().get("eas_context"));
        assertTrue(path, path.startsWith("/plt_cp/resource/") && path.endsWith(".jpg"));
    }
}
