// Stand-in for the host class com.dornemex.eas.base.attachment.BoAttchAssoInfo (row of T_BAS_BoAttchAsso).
package com.dornemex.eas.base.attachment;

public class BoAttchAssoInfo extends com.dornemex.stub.HostInfo {
    public void setBoID(String boID) {
        put("boID", boID);
    }

    public AttachmentInfo getAttachment() {
        return getObject("attachment", AttachmentInfo.class);
    }

    public String getBoID() {
        return getString("boID");
    }
}
