// Stand-in for the host class com.dornemex.bos.metadata.configure.ConfigMDUtil.
package com.dornemex.bos.metadata.configure;

import com.dornemex.bos.Context;

/** Holds the server's metadata-configuration Context (its data center is set once, by the first caller). */
public final class ConfigMDUtil {
    private static final Context CONTEXT = new Context();

    private ConfigMDUtil() {
    }

    public static Context getContext() {
        return CONTEXT;
    }
}
