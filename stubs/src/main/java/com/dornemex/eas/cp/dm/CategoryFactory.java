// Stand-in for the host class com.dornemex.eas.cp.dm.CategoryFactory.
package com.dornemex.eas.cp.dm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class CategoryFactory {
    private CategoryFactory() {
    }

    public static ICategory getLocalInstance(Context ctx) throws BOSException {
        return new ICategory(ctx);
    }

    public static ICategory getRemoteInstance() throws BOSException {
        return new ICategory(null);
    }
}
