/*
 * Drives the file conversion callback end to end. ConvertUtil.convert registers a request id
 * against a target path. The public callback action, given that id and a swfFileUrl header, copies
 * the file found at that URL to the target. A second callback that points at a missing file leaves
 * the earlier copy as it was.
 */
package com.dornemex.portal.plt.cp.module.common.action;

import static org.junit.Assert.*;

import com.dornemex.eas.cp.base.common.fme.ConvertUtil;
import com.dornemex.portal.plt.cp.CpCase;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class PublicActionTest extends CpCase {
    @Test
    public void swfCallback() throws Exception {
        File dir = Files.createTempDirectory("cp08").toFile(), swf = new File(dir, "converted.swf"), target = new File(dir, "out/doc.swf");
        Files.write(swf.toPath(), "FWS".getBytes());
        ConvertUtil.convert("doc.doc", "DOC".getBytes(), target.getPath(), "cp08-req", "http://localhost/plt_cp/common/fileToSwfPublic.action");
        // The requestID header must equal the id given to convert, since that id is what ties the
        // callback to the target path.
        request.addHeader("requestID", "cp08-req");
        request.addHeader("swfFileUrl", swf.toURI().toString());
        assertEquals("", executeAction("/plt_cp/common/fileToSwfPublic.action"));
        assertArrayEquals("FWS".getBytes(), Files.readAllBytes(target.toPath()));
        // A fresh request clears the headers of the first callback before the failing one is sent.
        newRequest();
        request.addHeader("requestID", "cp08-req");
        request.addHeader("swfFileUrl", new File(dir, "missing.swf").toURI().toString());
        executeAction("/plt_cp/common/fileToSwfPublic.action");
        assertArrayEquals("FWS".getBytes(), Files.readAllBytes(target.toPath()));
    }
}
