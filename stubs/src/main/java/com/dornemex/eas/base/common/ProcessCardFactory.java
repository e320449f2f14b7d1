// Stand-in for the host class com.dornemex.eas.base.common.ProcessCardFactory.
package com.dornemex.eas.base.common;

import com.dornemex.bos.Context;

public final class ProcessCardFactory {
    private ProcessCardFactory() {
    }

    public static IProcessCard getLocalInstance(Context ctx) {
        return new IProcessCard(ctx);
    }

    public static IProcessCard getRemoteInstance() {
        return new IProcessCard(null);
    }
}
