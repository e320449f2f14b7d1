// Part of the host stand-in: the Context of the request being served, which the host's remote calls run under.
package com.dornemex.stub;

import com.dornemex.bos.Context;

public final class HostSession {
    private static final ThreadLocal<Context> CURRENT = new ThreadLocal<Context>();

    private HostSession() {
    }

    public static void set(Context ctx) {
        CURRENT.set(ctx);
    }

    /** The signed-in Context of this thread's request, or null. */
    public static Context current() {
        return CURRENT.get();
    }
}
