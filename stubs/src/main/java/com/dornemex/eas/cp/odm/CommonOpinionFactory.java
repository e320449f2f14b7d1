// Stand-in for the host class com.dornemex.eas.cp.odm.CommonOpinionFactory.
package com.dornemex.eas.cp.odm;

public final class CommonOpinionFactory {
    private CommonOpinionFactory() {
    }

    public static ICommonOpinion getLocalInstance(com.dornemex.bos.Context ctx) {
        return new ICommonOpinion(ctx);
    }

    public static ICommonOpinion getRemoteInstance() {
        return new ICommonOpinion(com.dornemex.stub.HostSession.current());
    }
}
