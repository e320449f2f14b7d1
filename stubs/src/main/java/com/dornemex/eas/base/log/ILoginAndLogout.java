// Stand-in for the host class com.dornemex.eas.base.log.ILoginAndLogout.
package com.dornemex.eas.base.log;

/** Sign-in and sign-out events; their log entries carry this business type. */
public class ILoginAndLogout {
    public String getType() {
        return "LoginAndLogout";
    }
}
