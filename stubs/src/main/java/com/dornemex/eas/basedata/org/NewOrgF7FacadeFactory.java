// Stand-in for the host class com.dornemex.eas.basedata.org.NewOrgF7FacadeFactory.
package com.dornemex.eas.basedata.org;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class NewOrgF7FacadeFactory {
    private NewOrgF7FacadeFactory() {
    }

    public static INewOrgF7Facade getLocalInstance(Context ctx) throws BOSException {
        return new INewOrgF7Facade();
    }
}
