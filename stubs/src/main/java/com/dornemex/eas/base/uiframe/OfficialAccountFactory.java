// Stand-in for the host class com.dornemex.eas.base.uiframe.OfficialAccountFactory.
package com.dornemex.eas.base.uiframe;

import com.dornemex.bos.Context;
import com.dornemex.stub.HostSession;

public final class OfficialAccountFactory {
    private OfficialAccountFactory() {
    }

    public static IOfficialAccount getLocalInstance(Context ctx) {
        return new IOfficialAccount(ctx);
    }

    /** Remote calls run as the user of the request being served. */
    public static IOfficialAccount getRemoteInstance() {
        return new IOfficialAccount(HostSession.current());
    }
}
