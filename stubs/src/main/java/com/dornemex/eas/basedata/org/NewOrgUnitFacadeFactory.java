// Stand-in for the host class com.dornemex.eas.basedata.org.NewOrgUnitFacadeFactory.
package com.dornemex.eas.basedata.org;

import com.dornemex.bos.Context;

public final class NewOrgUnitFacadeFactory {
    private NewOrgUnitFacadeFactory() {
    }

    public static INewOrgUnitFacade getLocalInstance(Context ctx) {
        return new INewOrgUnitFacade(ctx);
    }
}
