// Stand-in for the host class com.dornemex.eas.cp.stamp.PersonalSealPermissionFactory.
package com.dornemex.eas.cp.stamp;

public final class PersonalSealPermissionFactory {
    private PersonalSealPermissionFactory() {
    }

    public static IPersonalSealPermission getLocalInstance(com.dornemex.bos.Context ctx) {
        return new IPersonalSealPermission(ctx);
    }

    public static IPersonalSealPermission getRemoteInstance() {
        return new IPersonalSealPermission(com.dornemex.stub.HostSession.current());
    }
}
