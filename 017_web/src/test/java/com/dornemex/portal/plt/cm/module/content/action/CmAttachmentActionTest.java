/*
 * Exercises the content attachment actions as the administrator. bodyAndAttachments makes a
 * column, class and content, then saves, overwrites and reads back an HTML body, and uploads,
 * lists, downloads and deletes one common attachment. ckEditorUpload sends files through the
 * rich-editor upload and reads the script it answers with. Each step reads what the earlier ones
 * stored, so the order of the calls matters.
 */
package com.dornemex.portal.plt.cm.module.content.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONArray;
import com.dornemex.portal.plt.cm.CmCase;
import com.dornemex.stub.PhotoShopServlet;
import org.junit.Test;

public class CmAttachmentActionTest extends CmCase {
    {
        // The instance initializer sets the inherited ns before each test method runs. The short
        // action names below are used with it.
        ns = "/plt_cm/content/";
    }

    @Test
    public void bodyAndAttachments() throws Exception {
        as("administrator");
        String c = column("Attach 11"), doc = content(c, klass(c, ""), "With body");
        // The first save sends escaped markup. The second, with operType update, replaces it, and
        // the read-back must match the unescaped second body exactly.
        assertTrue(ok("saveHtmlAttachment", "contentId", doc, "content", "&lt;p&gt;Hello&lt;/p&gt;"));
        assertTrue(ok("saveHtmlAttachment", "contentId", doc, "content", "<p>Again</p>", "operType", "update"));
        assertEquals("<p>Again</p>", done("getHtmlAttachment", "contentId", doc));
        // An empty contentId is expected to fail rather than return an empty body.
        assertFalse(ok("getHtmlAttachment", "contentId", ""));
        String att = attachment(doc, "report", "txt", "data");
        JSONArray list = js("getCommonAttachmentlist", "docId", doc).getJSONArray("result");
        assertEquals("1 report", list.size() + " " + list.getJSONObject(0).getString("attachmentName")); // the body is not listed
        assertEquals("data", text("downCommonAttachment", "attachmentId", att));
        // The file name in the header is built from the name and extension given, report plus txt.
        assertTrue(response.getHeader("Content-Disposition").contains("report.txt"));
        assertTrue(ok("deleteCommonAttachment", "docId", att, "boId", doc));
        // The id is now unknown, so a second delete fails.
        assertFalse(ok("deleteCommonAttachment", "docId", att, "boId", doc)); // gone already
        assertEquals("[]", done("getCommonAttachmentlist", "docId", doc));
    }

    /**
     * Uploads the five bytes of "bytes" under the editor's Type field with callback number 1x, and
     * returns the raw answer text.
     */
    private String ckUpload(String name, String type) throws Exception {
        upload("fckUploadFile", name, "bytes".getBytes(), "Type", type, "CKEditorFuncNum", "1x");
        return response.getContentAsString();
    }

    @Test
    public void ckEditorUpload() throws Exception {
        as("administrator");
        String answer = ckUpload("pic.png", "Image");
        // The callback number 1x comes back as 1, followed by a picture url.
        assertTrue(answer.contains("callFunction(1,'/easportal/photoShop?id="));
        newRequest(); // the editor shows the picture from the host's picture servlet
        // Cuts the id from between ?id= and the next ',' pair. The +4 skips the four characters of
        // ?id=.
        params("id", answer.substring(answer.indexOf("?id=") + 4, answer.indexOf("','")));
        serve(new PhotoShopServlet(), true);
        // Served by the picture servlet on a fresh request, the same bytes come back typed
        // image/png, matching the .png name.
        assertEquals("image/png bytes", response.getContentType() + " " + response.getContentAsString());
        assertTrue(ckUpload("pic.jpeg", "Image").contains("callFunction(1,'/easportal/photoShop?id="));
        assertTrue(ckUpload("pic.txt", "Image").contains("callFunction(1,'','")); // not a picture type
        assertTrue(ckUpload("x.jsp", "File").contains("file type not allowed")); // the attachment security check
    }
}
