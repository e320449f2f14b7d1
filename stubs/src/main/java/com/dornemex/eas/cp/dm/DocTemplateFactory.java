// Stand-in for the host class com.dornemex.eas.cp.dm.DocTemplateFactory.
package com.dornemex.eas.cp.dm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class DocTemplateFactory {
    private DocTemplateFactory() {
    }

    public static IDocTemplate getLocalInstance(Context ctx) throws BOSException {
        return new IDocTemplate(ctx);
    }

    public static IDocTemplate getRemoteInstance() throws BOSException {
        return new IDocTemplate(null);
    }
}
