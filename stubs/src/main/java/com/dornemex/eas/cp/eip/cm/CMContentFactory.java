// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMContentFactory.
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.Context;

public final class CMContentFactory {
    private CMContentFactory() {
    }

    public static ICMContent getLocalInstance(Context ctx) {
        return new ICMContent(ctx);
    }

    public static ICMContent getRemoteInstance() {
        return new ICMContent(null);
    }
}
