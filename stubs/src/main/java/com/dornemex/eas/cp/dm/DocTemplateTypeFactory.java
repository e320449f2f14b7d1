// Stand-in for the host class com.dornemex.eas.cp.dm.DocTemplateTypeFactory.
package com.dornemex.eas.cp.dm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class DocTemplateTypeFactory {
    private DocTemplateTypeFactory() {
    }

    public static IDocTemplateType getLocalInstance(Context ctx) throws BOSException {
        return new IDocTemplateType(ctx);
    }

    public static IDocTemplateType getRemoteInstance() throws BOSException {
        return new IDocTemplateType(null);
    }
}
