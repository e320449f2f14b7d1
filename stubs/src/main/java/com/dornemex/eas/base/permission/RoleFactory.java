// Stand-in for the host class com.dornemex.eas.base.permission.RoleFactory.
package com.dornemex.eas.base.permission;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class RoleFactory {
    private RoleFactory() {
    }

    public static IRole getLocalInstance(Context ctx) throws BOSException {
        return new IRole(ctx);
    }

    public static IRole getRemoteInstance() throws BOSException {
        return new IRole(null);
    }
}
