// Stand-in for the host class com.dornemex.eas.cp.tfv.DocumentViewReceiversFactory.
package com.dornemex.eas.cp.tfv;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class DocumentViewReceiversFactory {
    private DocumentViewReceiversFactory() {
    }

    public static IDocumentViewReceivers getLocalInstance(Context ctx) throws BOSException {
        return new IDocumentViewReceivers(ctx);
    }
}
