// Stand-in for the host class com.dornemex.eas.base.permission.UserFactory.
package com.dornemex.eas.base.permission;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class UserFactory {
    private UserFactory() {
    }

    public static IUser getLocalInstance(Context ctx) throws BOSException {
        return new IUser(ctx);
    }

    public static IUser getRemoteInstance() throws BOSException {
        return new IUser(null);
    }
}
