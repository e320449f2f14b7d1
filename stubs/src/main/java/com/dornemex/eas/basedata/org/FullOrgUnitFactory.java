// Stand-in for the host class com.dornemex.eas.basedata.org.FullOrgUnitFactory.
package com.dornemex.eas.basedata.org;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class FullOrgUnitFactory {
    private FullOrgUnitFactory() {
    }

    public static IFullOrgUnit getLocalInstance(Context ctx) throws BOSException {
        return new IFullOrgUnit(ctx);
    }

    public static IFullOrgUnit getRemoteInstance() throws BOSException {
        return new IFullOrgUnit(null);
    }
}
