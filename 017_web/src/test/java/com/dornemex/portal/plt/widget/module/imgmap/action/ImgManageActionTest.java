/*
 * Uploads GIF header bytes as the administrator and expects the upload page with success set. It
 * then expects the same bytes and content type back from the temporary image action, and an empty
 * body from the by-id action when no id is sent.
 */
package com.dornemex.portal.plt.widget.module.imgmap.action;

import static org.junit.Assert.assertEquals;

import com.dornemex.portal.web.JobTestCase;
import org.junit.Test;

/** Image-map pictures: the upload is kept for the session and shown back (by id once published: ImgMapActionTest). */
public class ImgManageActionTest extends JobTestCase {
    @Test
    public void uploadedPictureIsShownBack() throws Exception {
        signIn("administrator", "admin");
        upload("/plt_widget/imgmap/uploadTempImg.action", "logo.gif", "image/gif", "GIF89a".getBytes());
        assertEquals("/plt_widget/pages/imgmap/uploadTempImg.jsp", response.getForwardedUrl());
        assertEquals(Boolean.TRUE, request.getAttribute("success"));
        assertEquals("GIF89a", body("/plt_widget/imgmap/showTempImg.action"));
        assertEquals("image/gif", response.getContentType());
        assertEquals("", body("/plt_widget/imgmap/showUploadImgById.action"));
    }
}
