// Stand-in for the host class com.dornemex.eas.cp.odm.ReservedNoFactory.
package com.dornemex.eas.cp.odm;

public final class ReservedNoFactory {
    private ReservedNoFactory() {
    }

    public static IReservedNo getLocalInstance(com.dornemex.bos.Context ctx) {
        return new IReservedNo(ctx);
    }

    public static IReservedNo getRemoteInstance() {
        return new IReservedNo(com.dornemex.stub.HostSession.current());
    }
}
