// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMTemplateFactory.
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.Context;

public final class CMTemplateFactory {
    private CMTemplateFactory() {
    }

    public static ICMTemplate getLocalInstance(Context ctx) {
        return new ICMTemplate(ctx);
    }

    public static ICMTemplate getRemoteInstance() {
        return new ICMTemplate(null);
    }
}
