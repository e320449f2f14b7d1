// Stand-in for the host class com.dornemex.eas.base.attachment.security.PlainFileInfo.
package com.dornemex.eas.base.attachment.security;

import java.io.InputStream;

/** A file offered for upload: its name and content. */
public class PlainFileInfo {
    private final String fileName;
    private final InputStream content;

    public PlainFileInfo(String fileName, InputStream content) {
        this.fileName = fileName;
        this.content = content;
    }

    public String getFileName() {
        return fileName;
    }

    public InputStream getContent() {
        return content;
    }
}
