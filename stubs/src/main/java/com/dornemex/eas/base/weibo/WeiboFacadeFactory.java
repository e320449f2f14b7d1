// Stand-in for the host class com.dornemex.eas.base.weibo.WeiboFacadeFactory.
package com.dornemex.eas.base.weibo;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.stub.HostSession;

public final class WeiboFacadeFactory {
    private WeiboFacadeFactory() {
    }

    public static IWeiboFacade getLocalInstance(Context ctx) throws BOSException {
        return new IWeiboFacade(ctx);
    }

    /** Runs under the session of the request being served. */
    public static IWeiboFacade getRemoteInstance() throws BOSException {
        return new IWeiboFacade(HostSession.current());
    }
}
