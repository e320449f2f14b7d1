// Stand-in for the host class com.dornemex.eas.base.log.LoginAndLogoutFactory.
package com.dornemex.eas.base.log;

import com.dornemex.bos.BOSException;

public final class LoginAndLogoutFactory {
    private LoginAndLogoutFactory() {
    }

    public static ILoginAndLogout getRemoteInstance() throws BOSException {
        return new ILoginAndLogout();
    }
}
