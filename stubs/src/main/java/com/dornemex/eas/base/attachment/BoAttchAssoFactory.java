// Stand-in for the host class com.dornemex.eas.base.attachment.BoAttchAssoFactory.
package com.dornemex.eas.base.attachment;

import com.dornemex.bos.Context;

public final class BoAttchAssoFactory {
    private BoAttchAssoFactory() {
    }

    public static IBoAttchAsso getLocalInstance(Context ctx) {
        return new IBoAttchAsso(ctx);
    }
}
