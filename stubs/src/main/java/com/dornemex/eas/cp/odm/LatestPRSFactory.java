// Stand-in for the host class com.dornemex.eas.cp.odm.LatestPRSFactory.
package com.dornemex.eas.cp.odm;

public final class LatestPRSFactory {
    private LatestPRSFactory() {
    }

    public static ILatestPRS getLocalInstance(com.dornemex.bos.Context ctx) {
        return new ILatestPRS(ctx);
    }

    public static ILatestPRS getRemoteInstance() {
        return new ILatestPRS(com.dornemex.stub.HostSession.current());
    }
}
