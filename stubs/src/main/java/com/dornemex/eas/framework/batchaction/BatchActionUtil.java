// Stand-in for the host class com.dornemex.eas.framework.batchaction.BatchActionUtil.
package com.dornemex.eas.framework.batchaction;

import com.dornemex.bos.Context;

public final class BatchActionUtil {
    private BatchActionUtil() {
    }

    /** The message of the exception, or of its first cause that has one. */
    public static String getExceptionMsg(Context ctx, Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t.getMessage() != null) {
                return t.getMessage();
            }
        }
        return String.valueOf(e);
    }
}
