// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMColumnFactory.
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.Context;

public final class CMColumnFactory {
    private CMColumnFactory() {
    }

    public static ICMColumn getLocalInstance(Context ctx) {
        return new ICMColumn(ctx);
    }

    public static ICMColumn getRemoteInstance() {
        return new ICMColumn(null);
    }
}
