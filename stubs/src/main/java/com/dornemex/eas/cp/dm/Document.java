// Stand-in for the host class com.dornemex.eas.cp.dm.Document.
package com.dornemex.eas.cp.dm;

import com.dornemex.bos.Context;

/** The document business object (the implementation behind IDocument). */
public class Document extends IDocument {
    public Document(Context ctx) {
        super(ctx);
    }
}
