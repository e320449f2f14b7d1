// Stand-in for the host class com.dornemex.eas.basedata.org.CtrlUnitFactory.
package com.dornemex.eas.basedata.org;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class CtrlUnitFactory {
    private CtrlUnitFactory() {
    }

    public static ICtrlUnit getLocalInstance(Context ctx) throws BOSException {
        return new ICtrlUnit(ctx);
    }

    public static ICtrlUnit getRemoteInstance() throws BOSException {
        return new ICtrlUnit(null);
    }
}
