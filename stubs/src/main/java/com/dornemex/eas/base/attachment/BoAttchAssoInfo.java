// Stand-in for the host class com.dornemex.eas.base.attachment.BoAttchAssoInfo (row of T_BAS_BoAttchAsso).
package com.dornemex.eas.base.attachment;

public class BoAttchAssoInfo extends com.dornemex.stub.HostInfo {
    public void setBoID(String boID) {
        put("boID", boID);
    }

    /** The linked attachment with its properties (the host loads those the view's selector names). */
    public AttachmentInfo getAttachment() {
        AttachmentInfo a = getObject("attachment", AttachmentInfo.class);
        if (a != null && a.getSimpleName() == null && a.getId() != null) {
            try {
                AttachmentInfo row = new com.dornemex.stub.HostTable("T_BAS_Attachment").get(AttachmentInfo.class, a.getId().toString());
                if (row != null) {
                    put("attachment", a = row);
                }
            } catch (com.dornemex.bos.BOSException e) {
                throw new IllegalStateException(e);
            }
        }
        return a;
    }

    public String getBoID() {
        return getString("boID");
    }
}
