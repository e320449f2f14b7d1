// Stand-in for the host class com.dornemex.eas.base.uiframe.globlelogin.GlobleLoginConfigInfo (row of T_BAS_GlobleLoginConfig).
package com.dornemex.eas.base.uiframe.globlelogin;

public class GlobleLoginConfigInfo extends com.dornemex.stub.HostInfo {
    public String getPrivacyStatement() {
        return getString("privacyStatement");
    }
}
