// Stand-in for the host class com.dornemex.eas.base.permission.PermissionFactory.
package com.dornemex.eas.base.permission;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class PermissionFactory {
    private PermissionFactory() {
    }

    public static IPermission getLocalInstance(Context ctx) throws BOSException {
        return new IPermission();
    }

    public static IPermission getRemoteInstance() throws BOSException {
        return new IPermission();
    }
}
