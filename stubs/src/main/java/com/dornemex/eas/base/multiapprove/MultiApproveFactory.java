// Stand-in for the host class com.dornemex.eas.base.multiapprove.MultiApproveFactory.
package com.dornemex.eas.base.multiapprove;

import com.dornemex.bos.Context;

public final class MultiApproveFactory {
    private MultiApproveFactory() {
    }

    public static IMultiApprove getLocalInstance(Context ctx) {
        return new IMultiApprove(ctx);
    }

    public static IMultiApprove getRemoteInstance() {
        return new IMultiApprove(null);
    }
}
