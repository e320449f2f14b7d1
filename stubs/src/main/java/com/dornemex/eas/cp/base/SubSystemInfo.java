// Stand-in for the host class com.dornemex.eas.cp.base.SubSystemInfo (row of T_CP_SubSystem).
package com.dornemex.eas.cp.base;

public class SubSystemInfo extends com.dornemex.stub.HostInfo {
    public Integer getIndex() {
        return get("index") == null ? null : getInt("index");
    }

    public void setIndex(Integer value) {
        put("index", value);
    }

    public void setVisible(boolean value) {
        put("visible", value);
    }
}
