// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMRelateDocFactory.
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.Context;

public final class CMRelateDocFactory {
    private CMRelateDocFactory() {
    }

    public static ICMRelateDoc getLocalInstance(Context ctx) {
        return new ICMRelateDoc(ctx);
    }

    public static ICMRelateDoc getRemoteInstance() {
        return new ICMRelateDoc(null);
    }
}
