// Stand-in for the host class com.dornemex.eas.base.attachment.common.SimpleAttachmentInfo.
package com.dornemex.eas.base.attachment.common;

/** A file to attach: name, extension, content. */
public class SimpleAttachmentInfo {
    private String mainName;
    private String extName;
    private boolean shared;
    private byte[] content;

    public String getMainName() {
        return mainName;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public String getExtName() {
        return extName;
    }

    public void setExtName(String extName) {
        this.extName = extName;
    }

    public boolean getIsShared() {
        return shared;
    }

    public void setIsShared(boolean shared) {
        this.shared = shared;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }
}
