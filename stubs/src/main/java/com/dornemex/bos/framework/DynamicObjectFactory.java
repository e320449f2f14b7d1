// Stand-in for the host class com.dornemex.bos.framework.DynamicObjectFactory.
package com.dornemex.bos.framework;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class DynamicObjectFactory {
    private DynamicObjectFactory() {
    }

    public static IDynamicObject getLocalInstance(Context ctx) throws BOSException {
        return new IDynamicObject(ctx);
    }
}
