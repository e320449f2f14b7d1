/*
 * Checks that getImgFilePath copies an attachment's bytes to a file under the web root and returns
 * its URL path, and returns "" for an unknown attachment id.
 */
package com.dornemex.portal.plt.cm.common.util;

import static org.junit.Assert.*;

import com.dornemex.portal.plt.cm.CmCase;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class CMContentImgHandleTest extends CmCase {
    @Test
    public void imageUrl() throws Exception {
        String path = CMContentImgHandle.getImgFilePath(attachment(id("cm005-bo"), "img", "gif", "GIF89a"), null);
        // The path holds a four-digit folder, two two-digit folders and the attachment's own
        // extension.
        assertTrue(path, path.matches("/plt_cp/resource/\\d{4}/\\d\\d/\\d\\d/.+\\.gif"));
        File copy = new File(WEB_ROOT + path); // the file the war serves at that URL
        assertEquals("GIF89a", new String(Files.readAllBytes(copy.toPath())));
        assertEquals("", CMContentImgHandle.getImgFilePath("no-such-attachment", null));
    }
}
