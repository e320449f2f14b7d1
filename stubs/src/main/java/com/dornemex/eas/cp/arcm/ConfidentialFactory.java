// Stand-in for the host class com.dornemex.eas.cp.arcm.ConfidentialFactory.
package com.dornemex.eas.cp.arcm;

public final class ConfidentialFactory {
    private ConfidentialFactory() {
    }

    public static IConfidential getLocalInstance(com.dornemex.bos.Context ctx) {
        return new IConfidential(ctx);
    }

    public static IConfidential getRemoteInstance() {
        return new IConfidential(com.dornemex.stub.HostSession.current());
    }
}
