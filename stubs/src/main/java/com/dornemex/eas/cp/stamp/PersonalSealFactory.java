// Stand-in for the host class com.dornemex.eas.cp.stamp.PersonalSealFactory.
package com.dornemex.eas.cp.stamp;

public final class PersonalSealFactory {
    private PersonalSealFactory() {
    }

    public static IPersonalSeal getLocalInstance(com.dornemex.bos.Context ctx) {
        return new IPersonalSeal(ctx);
    }

    public static IPersonalSeal getRemoteInstance() {
        return new IPersonalSeal(com.dornemex.stub.HostSession.current());
    }
}
