// Stand-in for the host class com.dornemex.bos.workflow.metas.AssignFactory.
package com.dornemex.bos.workflow.metas;

import com.dornemex.bos.Context;

public final class AssignFactory {
    private AssignFactory() {
    }

    public static IAssign getLocalInstance(Context ctx) {
        return new IAssign(ctx);
    }

    public static IAssign getRemoteInstance() {
        return new IAssign(null);
    }
}
