// Stand-in for the host class com.dornemex.eas.base.attachment.AttachmentInfo (row of T_BAS_Attachment).
package com.dornemex.eas.base.attachment;

import com.dornemex.bos.BOSException;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.stub.HostTable;
import java.util.Date;

public class AttachmentInfo extends com.dornemex.stub.HostInfo {
    public Date getCreateTime() {
        return (Date) get("createTime");
    }

    public java.sql.Timestamp getLastUpdateTime() {
        return getTimestamp("lastUpdateTime");
    }

    public UserInfo getLastUpdateUser() {
        return getObject("lastUpdateUser", UserInfo.class);
    }

    public String getSimpleName() {
        return getString("simpleName");
    }

    public int getSizeInByte() {
        return getInt("sizeInByte");
    }

    public void setSizeInByte(int size) {
        put("sizeInByte", size);
    }

    public void setSize(String size) {
        put("size", size);
    }

    public byte[] getFile() {
        return (byte[]) get("file");
    }

    public void setFile(byte[] file) {
        put("file", file);
    }

    public void setAttachID(String attachID) {
        put("attachID", attachID);
    }

    /** The business objects this attachment belongs to (rows of T_BAS_BoAttchAsso), read once. */
    public BoAttchAssoCollection getBoAttchAsso() {
        BoAttchAssoCollection c = (BoAttchAssoCollection) get("boAttchAsso");
        if (c == null) {
            c = new BoAttchAssoCollection();
            if (getId() != null) {
                try {
                    for (BoAttchAssoInfo a : new HostTable("T_BAS_BoAttchAsso").list(BoAttchAssoInfo.class,
                            "where attachment.id = ?", getId().toString())) {
                        c.add(a);
                    }
                } catch (BOSException e) {
                    throw new IllegalStateException(e);
                }
            }
            put("boAttchAsso", c);
        }
        return c;
    }

    public String getAttachID() {
        return getString("attachID");
    }
}
