// Stand-in for the host class com.dornemex.eas.cp.base.SubSystemFactory.
package com.dornemex.eas.cp.base;

public final class SubSystemFactory {
    private SubSystemFactory() {
    }

    public static ISubSystem getLocalInstance(com.dornemex.bos.Context ctx) {
        return new ISubSystem(ctx);
    }

    public static ISubSystem getRemoteInstance() {
        return new ISubSystem(com.dornemex.stub.HostSession.current());
    }
}
