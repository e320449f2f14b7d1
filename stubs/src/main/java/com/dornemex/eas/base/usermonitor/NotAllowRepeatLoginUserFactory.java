// Stand-in for the host class com.dornemex.eas.base.usermonitor.NotAllowRepeatLoginUserFactory.
package com.dornemex.eas.base.usermonitor;

import com.dornemex.bos.BOSException;

public final class NotAllowRepeatLoginUserFactory {
    private NotAllowRepeatLoginUserFactory() {
    }

    public static INotAllowRepeatLoginUser getRemoteInstance() throws BOSException {
        return new INotAllowRepeatLoginUser();
    }
}
