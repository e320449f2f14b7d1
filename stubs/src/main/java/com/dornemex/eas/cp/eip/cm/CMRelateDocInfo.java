// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMRelateDocInfo (row of T_CM_RelateDoc).
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.util.BOSObjectType;
import com.dornemex.bos.util.BOSUuid;

public class CMRelateDocInfo extends com.dornemex.stub.HostInfo {
    public BOSObjectType getBOSType() {
        return new BOSObjectType("CMRD");
    }

    public BOSUuid getContentID() {
        return getBOSUuid("contentID");
    }

    public void setContentID(BOSUuid value) {
        put("contentID", value);
    }

    public String getTitle() {
        return getString("title");
    }

    public void setTitle(String value) {
        put("title", value);
    }

    public String getUrl() {
        return getString("url");
    }

    public void setUrl(String value) {
        put("url", value);
    }
}
