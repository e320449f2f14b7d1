// Stand-in for the host class com.dornemex.eas.dynbusiness.util.BusinessProcessUtil.
package com.dornemex.eas.dynbusiness.util;

import com.dornemex.bos.Context;

public final class BusinessProcessUtil {
    private BusinessProcessUtil() {
    }

    /** The business interface a factory class hands out: getLocalInstance(ctx), or getRemoteInstance() without a context. */
    public static Object getBizInterface(Context ctx, Class<?> factory) throws Exception {
        return ctx != null ? factory.getMethod("getLocalInstance", Context.class).invoke(null, ctx) : factory.getMethod("getRemoteInstance").invoke(null);
    }
}
