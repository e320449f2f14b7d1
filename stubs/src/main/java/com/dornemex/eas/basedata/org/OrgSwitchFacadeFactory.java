// Stand-in for the host class com.dornemex.eas.basedata.org.OrgSwitchFacadeFactory.
package com.dornemex.eas.basedata.org;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.stub.HostSession;

public final class OrgSwitchFacadeFactory {
    private OrgSwitchFacadeFactory() {
    }

    public static IOrgSwitchFacade getLocalInstance(Context ctx) throws BOSException {
        return new IOrgSwitchFacade(ctx);
    }

    /** Runs under the session of the request being served. */
    public static IOrgSwitchFacade getRemoteInstance() throws BOSException {
        return new IOrgSwitchFacade(HostSession.current());
    }
}
