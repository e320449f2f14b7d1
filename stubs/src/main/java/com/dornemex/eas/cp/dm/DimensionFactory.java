// Stand-in for the host class com.dornemex.eas.cp.dm.DimensionFactory.
package com.dornemex.eas.cp.dm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class DimensionFactory {
    private DimensionFactory() {
    }

    public static IDimension getLocalInstance(Context ctx) throws BOSException {
        return new IDimension(ctx);
    }

    public static IDimension getRemoteInstance() throws BOSException {
        return new IDimension(null);
    }
}
