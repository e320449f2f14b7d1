// Stand-in for the host class com.dornemex.eas.cp.arcm.ThematicFactory.
package com.dornemex.eas.cp.arcm;

public final class ThematicFactory {
    private ThematicFactory() {
    }

    public static IThematic getLocalInstance(com.dornemex.bos.Context ctx) {
        return new IThematic(ctx);
    }

    public static IThematic getRemoteInstance() {
        return new IThematic(com.dornemex.stub.HostSession.current());
    }
}
