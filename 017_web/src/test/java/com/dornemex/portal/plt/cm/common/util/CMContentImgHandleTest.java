package com.dornemex.portal.plt.cm.common.util;

import static org.junit.Assert.*;

import com.dornemex.bos.Context;
import com.dornemex.eas.base.attachment.common.AttachmentServerManager;
import com.dornemex.eas.base.attachment.common.SimpleAttachmentInfo;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.portal.plt.cm.CmCase;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class CMContentImgHandleTest extends CmCase {
    @Test
    public void imageUrl() throws Exception { // 005-26
        signIn("administrator", "admin");
        Context ctx = WebContextUtil.getEasContext(request);
        String home = System.getProperty("java.io.tmpdir") + "/cm-eas-home";
        System.setProperty("EAS_HOME", home);
        SimpleAttachmentInfo f = new SimpleAttachmentInfo();
        f.setMainName("img");
        f.setExtName("gif");
        f.setContent("GIF89a".getBytes());
        String att = new AttachmentServerManager(ctx).addNewAttachment(ctx, id("cm005-bo"), f);
        String path = CMContentImgHandle.getImgFilePath(att, ctx);
        assertTrue(path, path.matches("/plt_cp/resource/\\d{4}/\\d\\d/\\d\\d/.+\\.gif"));
        File copy = new File(home + "/server/deploy/portal.ear/plt_cp.war" + path.substring("/plt_cp".length()));
        assertEquals("GIF89a", new String(Files.readAllBytes(copy.toPath())));
        assertEquals(path, CMContentImgHandle.getImgFilePath(att, ctx)); // the copy is made once
        assertEquals("", CMContentImgHandle.getImgFilePath("no-such-attachment", ctx));
    }
}
