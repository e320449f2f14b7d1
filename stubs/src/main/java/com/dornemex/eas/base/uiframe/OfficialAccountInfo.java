// Stand-in for the host class com.dornemex.eas.base.uiframe.OfficialAccountInfo (row of T_BAS_OfficialAccount).
package com.dornemex.eas.base.uiframe;

public class OfficialAccountInfo extends com.dornemex.stub.HostInfo {
    public String getToken() {
        return getString("token");
    }

    public void setToken(String token) {
        put("token", token);
    }
}
