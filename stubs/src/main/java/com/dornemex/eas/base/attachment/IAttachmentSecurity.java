// Stand-in for the host class com.dornemex.eas.base.attachment.IAttachmentSecurity.
package com.dornemex.eas.base.attachment;

import com.dornemex.eas.base.attachment.security.PlainFileInfo;
import com.dornemex.eas.common.EASBizException;
import java.util.Arrays;
import java.util.List;

/** The upload check: files that run on a server or a desktop are refused. */
public class IAttachmentSecurity {
    private static final List<String> REFUSED = Arrays.asList("exe", "bat", "cmd", "com", "sh", "jsp", "jspx", "asp", "aspx", "php", "js", "html",
            "htm", "class", "jar", "war", "dll", "vbs");

    public void check(PlainFileInfo file) throws EASBizException {
        String name = file.getFileName() == null ? "" : file.getFileName().trim().toLowerCase();
        String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1);
        if (name.length() == 0 || REFUSED.contains(ext)) {
            throw new EASBizException("file type not allowed: " + file.getFileName());
        }
    }
}
