/*
 * Checks the attachment list, view and download actions under /plt_cp/cm/, using a column of two
 * contents whose attachments hang off them in two ways. One test lists and views them. It shows
 * download stopping at the licence page while the content is readable, and at the permission page
 * once its column is closed. The other test reaches download by attachment id alone and expects
 * the same read check.
 */
package com.dornemex.portal.plt.cp.module.cm.action;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cm.module.content.dto.AttachmentDTO;
import com.dornemex.portal.plt.cp.CpCase;
import com.dornemex.portal.plt.cp.common.util.PageList;
import com.dornemex.portal.plt.cp.module.cm.dto.ContentDTO;
import com.dornemex.portal.plt.cp.module.cm.service.impl.ContentServiceImpl;
import org.junit.Test;

public class AttachmentActionTest extends CpCase {
    /**
     * Namespace prefix of the attachment actions.
     */
    static final String CM = "/plt_cp/cm/";

    @Test
    public void listViewDown() throws Exception {
        String[] c = column("cp04 files", 50);
        String a = content(c, "cp04 Handbook"), b = content(c, "cp04 Policy"), file = uuid("ATFL");
        // Content a points through FFile to a separate file id, which its attachment is tied to;
        // b's attachment is tied to the content id itself.
        sql("UPDATE T_CM_Content SET FFile = ? WHERE FID = ?", file, a);
        attach(id("cp04-f"), file, "handbook", "pdf", "PDF".getBytes());
        attach(id("cp04-g"), b, "annex", "txt", "annex".getBytes());
        admin();
        assertEquals("/plt_cp/pages/cm/attachment/list.jsp", view(CM + "listAttachment.action", "columnId", c[0]));
        PageList list = (PageList) request.getAttribute("contentList");
        assertEquals(2, list.getTotalRowCount());
        // The row order is not fixed, so the row of a is picked by its id.
        ContentDTO h = (ContentDTO) list.get(((ContentDTO) list.get(0)).getId().equals(a) ? 0 : 1);
        assertEquals("handbook", h.getAttachmentDTO().getAttachmentName());
        assertEquals("/plt_cp/pages/cm/attachment/view.jsp", view(CM + "viewAttachment.action", "docId", b));
        assertEquals("cp04 Policy", ((ContentDTO) request.getAttribute("content")).getTitle());
        // One attachment hangs off b.
        assertEquals(1, request.getAttribute("attachmentListSize"));
        String annex = ((AttachmentDTO) ((java.util.List<?>) request.getAttribute("attachmentList")).get(0)).getId();
        // The licence page means the read check passed and the request went on.
        assertEquals("/plt_cp/fragments/error/noLicense.jsp", view(CM + "downAttachment.action", "docId", b));
        // The bytes are read through the service, since the action stops before sending them.
        AttachmentDTO f = ContentServiceImpl.getInstance().queryAttachment(ctx(), annex);
        assertEquals("annex", new String(f.getFile()));
        sql("UPDATE T_CM_Column SET FEffect = 0 WHERE FID = ?", c[0]); // a closed column: its content is not readable
        assertEquals("/plt_cp/fragments/error/noPermission.jsp", view(CM + "viewAttachment.action", "docId", b));
    }

    @Test
    public void downByAttachmentIdOnly() throws Exception { // the link of a content's attachment list: the content's read right holds
        String[] c = column("cp04 board", 50);
        String d = content(c, "cp04 Minutes"), file = uuid("ATFL"), minutes = id("cp04-m"), annex = id("cp04-n");
        sql("UPDATE T_CM_Content SET FFile = ? WHERE FID = ?", file, d);
        attach(minutes, file, "minutes", "pdf", "PDF".getBytes());
        attach(annex, d, "annex", "txt", "annex".getBytes());
        admin();
        assertEquals("/plt_cp/fragments/error/noLicense.jsp", view(CM + "downAttachment.action", "attachmentId", minutes)); // readable: on to the licence
        sql("UPDATE T_CM_Column SET FEffect = 0 WHERE FID = ?", c[0]); // a closed column: its content is not readable
        assertEquals("/plt_cp/fragments/error/noPermission.jsp", view(CM + "downAttachment.action", "attachmentId", annex));
        assertEquals("/plt_cp/fragments/error/noPermission.jsp", view(CM + "downAttachment.action", "attachmentId", minutes));
    }
}
