// Stand-in for the host class com.dornemex.eas.basedata.org.AdminOrgUnitFactory.
package com.dornemex.eas.basedata.org;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class AdminOrgUnitFactory {
    private AdminOrgUnitFactory() {
    }

    public static IAdminOrgUnit getLocalInstance(Context ctx) throws BOSException {
        return new IAdminOrgUnit(ctx);
    }

    public static IAdminOrgUnit getRemoteInstance() throws BOSException {
        return new IAdminOrgUnit(null);
    }
}
