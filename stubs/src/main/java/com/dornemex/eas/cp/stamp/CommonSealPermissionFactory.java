// Stand-in for the host class com.dornemex.eas.cp.stamp.CommonSealPermissionFactory.
package com.dornemex.eas.cp.stamp;

public final class CommonSealPermissionFactory {
    private CommonSealPermissionFactory() {
    }

    public static ICommonSealPermission getLocalInstance(com.dornemex.bos.Context ctx) {
        return new ICommonSealPermission(ctx);
    }

    public static ICommonSealPermission getRemoteInstance() {
        return new ICommonSealPermission(com.dornemex.stub.HostSession.current());
    }
}
