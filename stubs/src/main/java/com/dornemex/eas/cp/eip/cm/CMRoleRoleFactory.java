// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMRoleRoleFactory.
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.Context;

public final class CMRoleRoleFactory {
    private CMRoleRoleFactory() {
    }

    public static ICMRoleRole getLocalInstance(Context ctx) {
        return new ICMRoleRole(ctx);
    }

    public static ICMRoleRole getRemoteInstance() {
        return new ICMRoleRole(null);
    }
}
