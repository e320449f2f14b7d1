/*
 * Checks the search actions under SET. It covers the search itself, streaming of file-management
 * documents and content attachments, the empty answer for an attachment the user may not read, and
 * that empty stored files are sent without hanging.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class CpSearchActionTest extends CpCase {
    @Test
    public void search() throws Exception { // builds the module list and answers nothing
        admin();
        assertEquals("", body(SET + "searchCpSearch.action", "keyWord", "cp37", "modules", "dm"));
        assertEquals(200, response.getStatus());
    }

    @Test
    public void attachments() throws Exception {
        // Stores two file-management documents directly, so the view and download actions have
        // bytes to stream.
        sql("INSERT INTO T_FME_Document (FID, FName_l2, FContent) VALUES ('cp38-doc1', 'Plan.pdf', X'25504446'), ('cp38-doc2', 'Memo.eml', X'4D454D4F')");
        String doc = content(column("cp38 news", 10), "cp38 News");
        attach("cp38-att", doc, "minutes", "pdf", "CMPDF".getBytes());
        admin();
        body(SET + "viewDMAttachmentCpSearch.action", "businessID", "cp38-b", "documentID", "cp38-doc1", "fileType", "pdf");
        // The content type follows fileType: pdf gives application/pdf.
        assertEquals("application/pdf", response.getContentType());
        assertEquals("%PDF", response.getContentAsString());
        body(SET + "viewDMAttachmentCpSearch.action", "businessID", "cp38-b", "documentID", "cp38-doc2", "fileType", "eml");
        // eml gives message/rfc822.
        assertEquals("message/rfc822", response.getContentType());
        assertEquals("MEMO", response.getContentAsString());
        body(SET + "downloadAttachmentCpSearch.action", "businessID", "cp38-c", "documentID", "cp38-doc1");
        // Download names the stored document in an attachment disposition.
        assertEquals("attachment;filename=Plan.pdf", response.getHeader("Content-Disposition"));
        assertEquals("%PDF", response.getContentAsString());
        // Content attachments are read by attachmentId.
        body(SET + "viewCMAttachmentCpSearch.action", "attachmentId", "cp38-att", "fileType", "pdf");
        assertEquals("CMPDF", response.getContentAsString());
        // An unknown attachment id gives an empty body.
        assertEquals("", body(SET + "viewCMAttachmentCpSearch.action", "attachmentId", "cp38-none"));
    }

    @Test
    public void unreadableCmAttachment() throws Exception { // an attachment of a content in a closed column is not sent
        String[] c = column("cp38 closed", 10);
        attach("cp38-att2", content(c, "cp38 Closed"), "minutes", "pdf", "CMPDF".getBytes());
        // Closing the column makes its content unreadable.
        sql("UPDATE T_CM_Column SET FEffect = 0 WHERE FID = ?", c[0]);
        admin();
        assertEquals("", body(SET + "viewCMAttachmentCpSearch.action", "attachmentId", "cp38-att2", "fileType", "pdf"));
    }

    @Test(timeout = 20000)
    public void emptyAttachment() throws Exception { // an empty stored file is sent, the request does not hang
        sql("INSERT INTO T_FME_Document (FID, FName_l2, FContent) VALUES ('cp38-doc3', 'Empty.eml', X'')");
        admin();
        // Both view and download must return an empty body for the zero-byte file.
        assertEquals("", body(SET + "viewDMAttachmentCpSearch.action", "businessID", "cp38-e", "documentID", "cp38-doc3", "fileType", "eml"));
        assertEquals("", body(SET + "downloadAttachmentCpSearch.action", "businessID", "cp38-e", "documentID", "cp38-doc3"));
    }
}
