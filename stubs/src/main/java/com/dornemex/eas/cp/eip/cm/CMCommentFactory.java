// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMCommentFactory.
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.Context;

public final class CMCommentFactory {
    private CMCommentFactory() {
    }

    public static ICMComment getLocalInstance(Context ctx) {
        return new ICMComment(ctx);
    }

    public static ICMComment getRemoteInstance() {
        return new ICMComment(null);
    }
}
