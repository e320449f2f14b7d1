// Stand-in for the host class com.dornemex.bos.workflow.service.ormrpc.EnactmentServiceFactory.
package com.dornemex.bos.workflow.service.ormrpc;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class EnactmentServiceFactory {
    private EnactmentServiceFactory() {
    }

    public static IEnactmentService createEnactService(Context ctx) throws BOSException {
        return new IEnactmentService(ctx);
    }
}
