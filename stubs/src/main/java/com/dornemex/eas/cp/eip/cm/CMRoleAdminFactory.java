// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMRoleAdminFactory.
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.Context;

public final class CMRoleAdminFactory {
    private CMRoleAdminFactory() {
    }

    public static ICMRoleAdmin getLocalInstance(Context ctx) {
        return new ICMRoleAdmin(ctx);
    }

    public static ICMRoleAdmin getRemoteInstance() {
        return new ICMRoleAdmin(null);
    }
}
