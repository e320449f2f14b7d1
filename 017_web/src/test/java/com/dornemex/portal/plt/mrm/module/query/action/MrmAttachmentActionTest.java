/*
 * Adds attachments straight through the server attachment manager, then lists, downloads and
 * deletes them through the mrmAttachment actions. It also posts editor image uploads as multipart
 * forms and checks the returned callback script and the stored attachment row.
 */
package com.dornemex.portal.plt.mrm.module.query.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONArray;
import com.dornemex.eas.base.attachment.common.AttachmentManagerFactory;
import com.dornemex.eas.base.attachment.common.SimpleAttachmentInfo;
import com.dornemex.portal.plt.mrm.module.MrmCase;
import org.junit.Test;

/** A bill's attachments and the editor's image upload. */
public class MrmAttachmentActionTest extends MrmCase {
    private static final String T = M + "mrmAttachment/";

    /**
     * Builds an unshared .txt attachment whose content is the UTF-8 bytes of the text, attaches it
     * to bill bo, and returns the id that addNewAttachment gives back.
     */
    private String attach(String bo, String name, String content) throws Exception {
        SimpleAttachmentInfo file = new SimpleAttachmentInfo();
        file.setMainName(name);
        file.setExtName("txt");
        file.setIsShared(false);
        file.setContent(content.getBytes("UTF-8"));
        return AttachmentManagerFactory.getServerManager(hostContext()).addNewAttachment(hostContext(), bo, file);
    }

    @Test
    public void attachments() throws Exception {
        signIn("administrator", "admin");
        String bo = id("mrm-bo"), agenda = attach(bo, "agenda", "agenda text");
        attach(bo, "minutes", "minutes text");
        JSONArray list = call(T + "getCommonAttachmentlist.action", "docId", bo).getJSONArray("result");
        assertTrue(col(list, "attachmentName").containsAll(java.util.Arrays.asList("agenda", "minutes")));
        // The download body is the stored text, and the header names the file as its main name
        // plus ".txt".
        assertEquals("agenda text", body(T + "downCommonAttachment.action", "attachmentId", agenda));
        assertEquals("attachment; filename=agenda.txt", response.getHeader("Content-Disposition"));
        // Delete takes the attachment id as docId and the bill as boId; afterwards only "minutes"
        // is listed.
        assertTrue(call(T + "deleteCommonAttachment.action", "docId", agenda, "boId", bo).getBooleanValue("success"));
        assertEquals(java.util.Arrays.asList((Object) "minutes"), col(call(T + "getCommonAttachmentlist.action", "docId", bo).getJSONArray("result"), "attachmentName"));
        assertFalse(call(T + "getCommonAttachmentlist.action").getBooleanValue("success")); // no bill named
    }

    @Test
    public void editorUpload() throws Exception {
        signIn("administrator", "admin");
        // CKEditorFuncNum is sent as "7x", yet the callback in the answer calls function 7.
        String ok = multipart(T + "fckUploadFile.action", "upload", "pic.png", png(), "Type", "Image", "CKEditorFuncNum", "7x");
        // Pulls the attachment id out of the photoShop?id=...' URL in the script.
        String att = ok.replaceAll("(?s).*photoShop\\?id=([^']*)'.*", "$1");
        assertTrue(ok, ok.contains("callFunction(7,'/easportal/photoShop?id=" + att + "',''"));
        assertEquals(1, count("SELECT COUNT(*) FROM T_BAS_Attachment WHERE FID = ?", att));
        // A .exe file is refused with the message that lists the accepted image formats.
        assertTrue(multipart(T + "fckUploadFile.action", "upload", "tool.exe", new byte[] {1}, "Type", "Image", "CKEditorFuncNum", "7")
                .contains("请上传jpg、png、gif、jpge、bmp格式图片"));
    }
}
