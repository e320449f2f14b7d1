// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMRolePersonFactory.
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.Context;

public final class CMRolePersonFactory {
    private CMRolePersonFactory() {
    }

    public static ICMRolePerson getLocalInstance(Context ctx) {
        return new ICMRolePerson(ctx);
    }

    public static ICMRolePerson getRemoteInstance() {
        return new ICMRolePerson(null);
    }
}
