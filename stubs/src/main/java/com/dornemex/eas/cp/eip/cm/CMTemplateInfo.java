// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMTemplateInfo (row of T_CM_Template).
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.util.BOSObjectType;

public class CMTemplateInfo extends com.dornemex.stub.HostInfo {
    public BOSObjectType getBOSType() {
        return new BOSObjectType("CMTP");
    }

    public String getTitle() {
        return getString("title");
    }

    public void setTitle(String value) {
        put("title", value);
    }

    public String getDesc() {
        return getString("desc");
    }

    public void setDesc(String value) {
        put("desc", value);
    }

    public String getContent() {
        return getString("content");
    }

    public void setContent(String value) {
        put("content", value);
    }
}
