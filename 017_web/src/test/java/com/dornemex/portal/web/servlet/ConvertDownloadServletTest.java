/*
 * Downloads an attachment's file bytes from T_BAS_Attachment by attId without a portal sign-in,
 * given a data center code dc. Without dc, or with an id that has no row, the reply is one fixed
 * error text instead of the file.
 */
package com.dornemex.portal.web.servlet;

import static org.junit.Assert.assertEquals;

import com.dornemex.bos.util.BOSUuid;
import com.dornemex.portal.web.PortalTestCase;
import org.junit.Test;

/** An attachment downloaded without a portal sign-in (data center given). */
public class ConvertDownloadServletTest extends PortalTestCase {

    /**
     * Each call uses a new servlet on a fresh request and reads the body as UTF-8 text.
     */
    private String get(String... params) throws Exception {
        newRequest();
        request.setRequestURI("/portal/convertDownloadServlet");
        params(params);
        serve(new ConvertDownloadServlet(), true);
        return new String(response.getContentAsByteArray(), "UTF-8");
    }

    @Test
    public void fileOfTheAttachmentOrAnError() throws Exception {
        String id = BOSUuid.create("F4AF").toString();
        sql("INSERT INTO T_BAS_Attachment (FID, FName_l2, FSimpleName, FFile) VALUES (?, 'plan', 'txt', ?)", id, "content".getBytes());
        // Every '+' in the id is sent as a space, as form decoding of a query string would turn
        // it, and the file is still found.
        assertEquals("content", get("attId", id.replace('+', ' '), "dc", "dnx"));
        assertEquals("下载附件失败/download attachment fail", get("attId", id));
        assertEquals("下载附件失败/download attachment fail", get("attId", BOSUuid.create("F4AF").toString(), "dc", "dnx", "lc", "l1"));
    }
}
