// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMClassFactory.
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.Context;

public final class CMClassFactory {
    private CMClassFactory() {
    }

    public static ICMClass getLocalInstance(Context ctx) {
        return new ICMClass(ctx);
    }

    public static ICMClass getRemoteInstance() {
        return new ICMClass(null);
    }
}
