// Stand-in for the host class com.dornemex.bos.waf.ctx.WafContext.
package com.dornemex.bos.waf.ctx;

import com.dornemex.bos.Context;
import com.dornemex.stub.HostSession;

/** The web request's host context. */
public final class WafContext {
    private static final WafContext INSTANCE = new WafContext();

    private WafContext() {
    }

    public static WafContext getInstance() {
        return INSTANCE;
    }

    /** The signed-in Context of the request this thread serves. */
    public Context getContext() {
        return HostSession.current();
    }
}
