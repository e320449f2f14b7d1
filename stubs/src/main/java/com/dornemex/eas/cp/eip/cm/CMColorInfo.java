// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMColorInfo (row of T_CM_Color).
package com.dornemex.eas.cp.eip.cm;

public class CMColorInfo extends com.dornemex.stub.HostInfo {
    public String getReadColor() {
        return getString("readColor");
    }

    public String getUnReadColor() {
        return getString("unReadColor");
    }
}
