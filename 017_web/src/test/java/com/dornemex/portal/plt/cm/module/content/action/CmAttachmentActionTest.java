package com.dornemex.portal.plt.cm.module.content.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONArray;
import com.dornemex.eas.base.attachment.common.AttachmentServerManager;
import com.dornemex.eas.base.attachment.common.SimpleAttachmentInfo;
import com.dornemex.portal.plt.cm.CmCase;
import org.junit.Test;

public class CmAttachmentActionTest extends CmCase {
    static final String A = "/plt_cm/content/";

    @Test
    public void bodyAndAttachments() throws Exception { // 005-11
        signIn("administrator", "admin");
        String c = column("Attach 11"), doc = content(c, klass(c, ""), "With body");
        assertTrue(call(A + "saveHtmlAttachment.action", "contentId", doc, "content", "&lt;p&gt;Hello&lt;/p&gt;").getBooleanValue("success"));
        assertEquals("<p>Hello</p>", call(A + "getHtmlAttachment.action", "contentId", doc).getString("result"));
        assertTrue(call(A + "saveHtmlAttachment.action", "contentId", doc, "content", "<p>Again</p>", "operType", "update").getBooleanValue("success"));
        assertEquals("<p>Again</p>", call(A + "getHtmlAttachment.action", "contentId", doc).getString("result"));
        assertFalse(call(A + "getHtmlAttachment.action", "contentId", "").getBooleanValue("success"));
        SimpleAttachmentInfo f = new SimpleAttachmentInfo();
        f.setMainName("report");
        f.setExtName("txt");
        f.setContent("data".getBytes());
        String att = new AttachmentServerManager(null).addNewAttachment(null, doc, f);
        JSONArray list = call(A + "getCommonAttachmentlist.action", "docId", doc).getJSONArray("result");
        assertEquals(1, list.size()); // the body is no attachment of the list
        assertEquals("report", list.getJSONObject(0).getString("attachmentName"));
        assertEquals("data", body(A + "downCommonAttachment.action", "attachmentId", att));
        assertTrue(response.getHeader("Content-Disposition").contains("report.txt"));
        assertTrue(call(A + "deleteCommonAttachment.action", "docId", att, "boId", doc).getBooleanValue("success"));
        assertFalse(call(A + "deleteCommonAttachment.action", "docId", att, "boId", doc).getBooleanValue("success")); // gone already
        assertEquals(0, call(A + "getCommonAttachmentlist.action", "docId", doc).getJSONArray("result").size());
    }

    private String ckUpload(String name, String type) throws Exception {
        upload(A + "fckUploadFile.action", name, "application/octet-stream", "bytes".getBytes(), "Type", type, "CKEditorFuncNum", "1x");
        return response.getContentAsString();
    }

    @Test
    public void ckEditorUpload() throws Exception { // 005-12
        signIn("administrator", "admin");
        assertTrue(ckUpload("pic.png", "Image").contains("callFunction(1,'/easportal/photoShop?id="));
        assertTrue(ckUpload("pic.txt", "Image").contains("callFunction(1,'','")); // not a picture type
        assertTrue(ckUpload("x.jsp", "File").contains("file type not allowed")); // the attachment security check
    }
}
