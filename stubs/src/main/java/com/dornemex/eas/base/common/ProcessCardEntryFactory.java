// Stand-in for the host class com.dornemex.eas.base.common.ProcessCardEntryFactory.
package com.dornemex.eas.base.common;

import com.dornemex.bos.Context;

public final class ProcessCardEntryFactory {
    private ProcessCardEntryFactory() {
    }

    public static IProcessCardEntry getLocalInstance(Context ctx) {
        return new IProcessCardEntry(ctx);
    }

    public static IProcessCardEntry getRemoteInstance() {
        return new IProcessCardEntry(null);
    }
}
