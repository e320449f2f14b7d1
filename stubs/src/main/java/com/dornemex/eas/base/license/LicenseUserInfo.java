// Stand-in for the host class com.dornemex.eas.base.license.LicenseUserInfo.
package com.dornemex.eas.base.license;

import java.util.Date;

/** Who asks for a licence. */
public class LicenseUserInfo extends com.dornemex.stub.HostInfo {
    public void setSessionID(String sessionId) {
        put("sessionID", sessionId);
    }

    public void setUserID(String userId) {
        put("userID", userId);
    }

    public void setUserIP(String ip) {
        put("userIP", ip);
    }

    public void setUserLoginAis(String ais) {
        put("userLoginAis", ais);
    }

    public void setUserName(String name) {
        put("userName", name);
    }

    public void setUserLoginTime(Date time) {
        put("userLoginTime", time);
    }

    public void setUserCompany(String company) {
        put("userCompany", company);
    }
}
