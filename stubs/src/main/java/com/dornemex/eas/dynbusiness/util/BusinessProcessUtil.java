// Stand-in for the host class com.dornemex.eas.dynbusiness.util.BusinessProcessUtil.
package com.dornemex.eas.dynbusiness.util;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class BusinessProcessUtil {
    private BusinessProcessUtil() {
    }

    /** The business interface a factory class hands out: getLocalInstance(ctx), or getRemoteInstance() without a context. */
    public static Object getBizInterface(Context ctx, Class<?> factory) throws BOSException {
        try {
            return ctx != null ? factory.getMethod("getLocalInstance", Context.class).invoke(null, ctx) : factory.getMethod("getRemoteInstance").invoke(null);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof BOSException ? (BOSException) e.getCause() : new BOSException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new BOSException(e);
        }
    }
}
