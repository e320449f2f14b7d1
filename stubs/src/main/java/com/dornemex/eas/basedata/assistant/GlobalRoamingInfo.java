// Stand-in for the host class com.dornemex.eas.basedata.assistant.GlobalRoamingInfo (row of T_BD_GlobalRoaming).
package com.dornemex.eas.basedata.assistant;

public class GlobalRoamingInfo extends com.dornemex.stub.HostInfo {
    public String getAreaCode() {
        return getString("areaCode");
    }
}
