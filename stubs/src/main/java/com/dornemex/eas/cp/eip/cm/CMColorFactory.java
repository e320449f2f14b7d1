// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMColorFactory.
package com.dornemex.eas.cp.eip.cm;

public final class CMColorFactory {
    private CMColorFactory() {
    }

    public static ICMColor getLocalInstance(com.dornemex.bos.Context ctx) {
        return new ICMColor(ctx);
    }

    public static ICMColor getRemoteInstance() {
        return new ICMColor(com.dornemex.stub.HostSession.current());
    }
}
