// Stand-in for the host class com.dornemex.eas.cp.tfv.DocumentViewFactory.
package com.dornemex.eas.cp.tfv;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class DocumentViewFactory {
    private DocumentViewFactory() {
    }

    public static IDocumentView getLocalInstance(Context ctx) throws BOSException {
        return new IDocumentView(ctx);
    }
}
