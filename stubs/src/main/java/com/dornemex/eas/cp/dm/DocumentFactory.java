// Stand-in for the host class com.dornemex.eas.cp.dm.DocumentFactory.
package com.dornemex.eas.cp.dm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class DocumentFactory {
    private DocumentFactory() {
    }

    public static IDocument getLocalInstance(Context ctx) throws BOSException {
        return new IDocument(ctx);
    }

    public static IDocument getRemoteInstance() throws BOSException {
        return new IDocument(null);
    }
}
