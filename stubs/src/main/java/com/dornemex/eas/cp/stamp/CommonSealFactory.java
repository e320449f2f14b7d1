// Stand-in for the host class com.dornemex.eas.cp.stamp.CommonSealFactory.
package com.dornemex.eas.cp.stamp;

public final class CommonSealFactory {
    private CommonSealFactory() {
    }

    public static ICommonSeal getLocalInstance(com.dornemex.bos.Context ctx) {
        return new ICommonSeal(ctx);
    }

    public static ICommonSeal getRemoteInstance() {
        return new ICommonSeal(com.dornemex.stub.HostSession.current());
    }
}
