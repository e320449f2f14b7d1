// Stand-in for the host class com.dornemex.eas.cp.dm.DocumentDimensionFactory.
package com.dornemex.eas.cp.dm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class DocumentDimensionFactory {
    private DocumentDimensionFactory() {
    }

    public static IDocumentDimension getLocalInstance(Context ctx) throws BOSException {
        return new IDocumentDimension(ctx);
    }

    public static IDocumentDimension getRemoteInstance() throws BOSException {
        return new IDocumentDimension(null);
    }
}
