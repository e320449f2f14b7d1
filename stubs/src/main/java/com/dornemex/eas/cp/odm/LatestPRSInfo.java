// Stand-in for the host class com.dornemex.eas.cp.odm.LatestPRSInfo (row of T_ODM_LatestPRS).
package com.dornemex.eas.cp.odm;

public class LatestPRSInfo extends com.dornemex.stub.HostInfo {
    public int getRows() {
        return getInt("rows");
    }

    public void setRows(int value) {
        put("rows", value);
    }
}
