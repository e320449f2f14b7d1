/*
 * Exercises the common content list, view and image actions on a newly built column. listAndView
 * seeds two items and one reader row, then checks the list count, keyword filtering, the licence
 * gate on the view, and the service calls the view would make. unreadableColumn disables the
 * column and expects the permission page and an empty list. showImg streams a stored attachment
 * and falls back to the default picture for an unknown id.
 */
package com.dornemex.portal.plt.cp.module.cm.action;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cp.CpCase;
import com.dornemex.portal.plt.cp.common.util.PageList;
import com.dornemex.portal.plt.cp.module.cm.dto.ContentDTO;
import com.dornemex.portal.plt.cp.module.cm.service.ContentService;
import com.dornemex.portal.plt.cp.module.cm.service.impl.CommentServiceImpl;
import com.dornemex.portal.plt.cp.module.cm.service.impl.ContentServiceImpl;
import org.junit.Test;

public class CommonActionTest extends CpCase {
    static final String CM = "/plt_cp/cm/", NO_LICENCE = "/plt_cp/fragments/error/noLicense.jsp";

    /**
     * Runs the list action and reads the total from the PageList that action stored under
     * contentList, so view must run first or the attribute read here belongs to an earlier
     * request.
     */
    private int total(String uri, String... params) throws Exception {
        view(uri, params);
        return ((PageList) request.getAttribute("contentList")).getTotalRowCount();
    }

    @Test
    public void listAndView() throws Exception {
        String[] c = column("cp04 common", 10);
        String a = content(c, "cp04 Alpha");
        content(c, "cp04 Beta");
        sql("INSERT INTO T_CM_Reader (FID, FContentID, FReader, FReaderDep, FReadTime) VALUES (?, ?, 'Someone', 'Sales', CURRENT_TIMESTAMP)", id("cp04"), a);
        admin();
        assertEquals("/plt_cp/pages/cm/common/list.jsp", view(CM + "listCommon.action", "columnId", c[0]));
        assertEquals(2, total(CM + "listCommon.action", "columnId", c[0]));
        // keyWords "Beta" narrows the two items to one, so the filter matches on the title text.
        assertEquals(1, total(CM + "listCommon.action", "columnId", c[0], "keyWords", "Beta"));
        // Without the licence the view forwards to the no-licence page, so the test fetches the
        // content, the click update and the attachments directly through ContentService instead.
        assertEquals(NO_LICENCE, view(CM + "viewCommon.action", "docId", a));
        ContentService s = ContentServiceImpl.getInstance();
        ContentDTO d = s.getViewContent(ctx(), a, "http://localhost/plt_cp/common/fileToSwfPublic.action");
        assertEquals("cp04 Alpha", d.getTitle());
        assertEquals(2, s.updateClicks(d, ctx()));
        // The attachment is stored under the content id, which is how getAttachmentList finds it
        // and returns it first with its stored name.
        attach(id("cp04-att"), a, "report", "txt", "data".getBytes());
        assertEquals("report", ((com.dornemex.portal.plt.cm.module.content.dto.AttachmentDTO) s.getAttachmentList(ctx(), a).get(0)).getAttachmentName());
        assertTrue(CommentServiceImpl.getInstance().queryCommentList(ctx(), a).isEmpty());
    }

    @Test
    public void unreadableColumn() throws Exception {
        String[] c = column("cp04 closed", 10);
        String a = content(c, "cp04 Closed");
        // Setting FEffect to 0 makes the column unreadable even for the administrator: the view
        // forwards to the permission page and the list counts nothing.
        sql("UPDATE T_CM_Column SET FEffect = 0 WHERE FID = ?", c[0]);
        admin();
        assertEquals("/plt_cp/fragments/error/noPermission.jsp", view(CM + "viewCommon.action", "docId", a));
        assertEquals(0, total(CM + "listCommon.action", "columnId", c[0]));
    }

    @Test
    public void showImg() throws Exception {
        String bo = uuid("CMCT");
        attach(id("cp04-img"), bo, "pic", "png", new byte[] {1, 2, 3});
        admin();
        // imgId is the owner id the attachment was stored under, and the response body carries
        // exactly its three stored bytes.
        body(CM + "showImgCommon.action", "imgId", bo);
        assertEquals(3, response.getContentAsByteArray().length);
        // An id with no attachment serves the default picture file from the web root under the
        // fixed download name.
        body(CM + "showImgCommon.action", "imgId", "cp04-none");
        assertEquals("attachment; filename=default.pnp", response.getHeader("Content-Disposition")); // the default list picture
        assertArrayEquals(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(WEB_ROOT, "plt_cp/res/img/defalt.png")), response.getContentAsByteArray());
    }
}
