// Stand-in for the host class com.dornemex.eas.base.usermonitor.UserMonitorFactory.
package com.dornemex.eas.base.usermonitor;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class UserMonitorFactory {
    private UserMonitorFactory() {
    }

    public static IUserMonitor getLocalInstance(Context ctx) throws BOSException {
        return new IUserMonitor();
    }

    public static IUserMonitor getRemoteInstance() throws BOSException {
        return new IUserMonitor();
    }
}
