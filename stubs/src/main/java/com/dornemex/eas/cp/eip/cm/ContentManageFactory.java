// Stand-in for the host class com.dornemex.eas.cp.eip.cm.ContentManageFactory.
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.Context;

public final class ContentManageFactory {
    private ContentManageFactory() {
    }

    public static IContentManage getLocalInstance(Context ctx) {
        return new IContentManage(ctx);
    }
}
