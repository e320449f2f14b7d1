/*
 * Tests the stamp servlet directly. An unsigned request gets the sign-in page, and multipart
 * uploads store the SIGNSFILE part as the seal file entity for the saveSeal and editPW save types.
 * A pic request returns the picture for a known seal file id and an empty body for an unknown one.
 * entity() reads the stored blob back as text for comparison.
 */
package com.dornemex.portal.plt.cp.module.setting.servlet;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class HandleStampTest extends CpCase {
    private String entity(String id) throws Exception {
        java.sql.Blob b = (java.sql.Blob) value("SELECT FEntity FROM T_STA_SealFile WHERE FID = ?", id);
        // Blob byte positions are 1-based, so getBytes(1, length) reads the whole blob.
        return new String(b.getBytes(1, (int) b.length()));
    }

    @Test
    public void sealFileInPictureOut() throws Exception {
        request.setRequestURI("/plt_cp/handleStamp");
        serve(new HandleStamp(), true);
        assertTrue(response.getContentAsString().contains("Sign in"));
        admin();
        multipart("/plt_cp/handleStamp", new HandleStamp(), "SIGNSFILE", "SIGN-1".getBytes(), "id", "cp36-f", "saveType", "saveSeal");
        assertEquals("SIGN-1", entity("cp36-f"));
        // The editPW upload replaces the entity stored by the first upload.
        multipart("/plt_cp/handleStamp", new HandleStamp(), "SIGNSFILE", "SIGN-2".getBytes(), "id", "cp36-f", "saveType", "editPW");
        assertEquals("SIGN-2", entity("cp36-f"));
        // An upload without the SIGNSFILE part stores nothing for its id.
        multipart("/plt_cp/handleStamp", new HandleStamp(), "OTHER", "x".getBytes(), "id", "cp36-g", "saveType", "saveSeal");
        assertEquals(0, count("SELECT COUNT(*) FROM T_STA_SealFile WHERE FID = 'cp36-g'"));
        com.dornemex.portal.plt.cp.module.setting.action.CommonSealActionTest.seal(this, "cp36 Seal", "cp36-f", "1"); // its picture
        // A fresh request drops the multipart state before the pic query.
        newRequest();
        request.setRequestURI("/plt_cp/handleStamp");
        params("type", "pic", "fileID", "cp36-f");
        serve(new HandleStamp(), true);
        assertEquals("PIC cp36 Seal", response.getContentAsString());
        newRequest();
        request.setRequestURI("/plt_cp/handleStamp");
        params("type", "pic", "fileID", "cp36-none");
        serve(new HandleStamp(), true);
        // An unknown file id gets an empty body.
        assertEquals(0, response.getContentAsByteArray().length);
    }
}
