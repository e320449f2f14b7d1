// Stand-in for the host class com.dornemex.eas.portal.EasServiceImplFacadeFactory.
package com.dornemex.eas.portal;

import com.dornemex.bos.BOSException;

public final class EasServiceImplFacadeFactory {
    private EasServiceImplFacadeFactory() {
    }

    public static IEasServiceImplFacade getRemoteInstance() throws BOSException {
        return new IEasServiceImplFacade();
    }
}
