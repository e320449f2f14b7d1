/*
 * Posts multipart uploads to UploadDMAttachmentServlet as the administrator. It reads back the
 * attachment linked to a business object through T_BAS_BoAttchAsso. After a second upload only the
 * newer file remains linked. The file name is split at its extension into FName_l2 and
 * FSimpleName, and a name with no dot is stored whole with an empty extension.
 */
package com.dornemex.portal.web.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.web.PortalTestCase;
import com.dornemex.stub.HostDb;
import org.junit.Test;

/** The one document attachment of a business object is replaced by an upload. */
public class UploadDMAttachmentServletTest extends PortalTestCase {

    /** A multipart form body: field contentId, then the file. */
    static byte[] multipart(String boundary, String contentId, String fileName, String content) {
        // Lines end in CRLF, each part opens with "--" plus the boundary, and the body closes with
        // the boundary followed by "--"; the String is turned into bytes with the platform's
        // default charset.
        return ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"contentId\"\r\n\r\n" + contentId + "\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n" + content + "\r\n--" + boundary + "--\r\n").getBytes();
    }

    private void upload(String fileName, String content) throws Exception {
        // Business object t017-bo-1 is the target whenever no content id is given.
        upload("t017-bo-1", fileName, content);
    }

    private void upload(String contentId, String fileName, String content) throws Exception {
        newRequest();
        request.setMethod("POST");
        request.setRequestURI("/portal/uploadDMAttachmentServlet");
        // The boundary in the content type must match the XyZ used to build the body, or the parts
        // cannot be told apart.
        request.setContentType("multipart/form-data; boundary=XyZ");
        request.setContent(multipart("XyZ", contentId, fileName, content));
        serve(new UploadDMAttachmentServlet(), true);
    }

    @Test
    public void secondUploadReplacesTheFirst() throws Exception {
        signIn("administrator", "admin");
        upload("first.txt", "hello");
        upload("second.doc", "world");
        IRowSet rs = HostDb.query("SELECT a.FName_l2, a.FSimpleName, a.FFile FROM T_BAS_Attachment a JOIN T_BAS_BoAttchAsso b ON a.FID = b.FAttachmentID WHERE b.FBoID = 't017-bo-1'");
        assertTrue(rs.next());
        assertEquals("second", rs.getString("FName_l2"));
        assertEquals("doc", rs.getString("FSimpleName"));
        // The join finds exactly one row, holding the second file's name, extension and bytes, so
        // the first upload is no longer linked.
        assertEquals("world", new String(rs.getBytes("FFile")));
        assertFalse(rs.next());
    }

    @Test
    public void fileWithoutExtensionIsStored() throws Exception {
        signIn("administrator", "admin");
        upload("t017-bo-2", "README", "notes");
        IRowSet rs = HostDb.query("SELECT a.FName_l2, a.FSimpleName, a.FFile FROM T_BAS_Attachment a JOIN T_BAS_BoAttchAsso b ON a.FID = b.FAttachmentID WHERE b.FBoID = 't017-bo-2'");
        assertTrue(rs.next());
        assertEquals("README", rs.getString("FName_l2"));
        // "README" has no dot, so the extension is stored as an empty string rather than null.
        assertEquals("", rs.getString("FSimpleName"));
        assertEquals("notes", new String(rs.getBytes("FFile")));
        assertFalse(rs.next());
    }
}
