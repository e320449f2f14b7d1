// Stand-in for the host class com.dornemex.eas.cp.stamp.StampLogFactory.
package com.dornemex.eas.cp.stamp;

public final class StampLogFactory {
    private StampLogFactory() {
    }

    public static IStampLog getLocalInstance(com.dornemex.bos.Context ctx) {
        return new IStampLog(ctx);
    }

    public static IStampLog getRemoteInstance() {
        return new IStampLog(com.dornemex.stub.HostSession.current());
    }
}
