// Stand-in for the host class com.dornemex.eas.base.core.fm.ContextHelperFactory.
package com.dornemex.eas.base.core.fm;

import com.dornemex.bos.Context;

public final class ContextHelperFactory {
    private ContextHelperFactory() {
    }

    public static IContextHelper getLocalInstance(Context ctx) {
        return new IContextHelper(ctx);
    }
}
