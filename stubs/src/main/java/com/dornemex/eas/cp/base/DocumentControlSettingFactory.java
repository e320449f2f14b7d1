// Stand-in for the host class com.dornemex.eas.cp.base.DocumentControlSettingFactory.
package com.dornemex.eas.cp.base;

import com.dornemex.bos.Context;

public final class DocumentControlSettingFactory {
    private DocumentControlSettingFactory() {
    }

    public static IDocumentControlSetting getLocalInstance(Context ctx) {
        return new IDocumentControlSetting(ctx);
    }

    public static IDocumentControlSetting getRemoteInstance() {
        return new IDocumentControlSetting(com.dornemex.stub.HostSession.current());
    }
}
