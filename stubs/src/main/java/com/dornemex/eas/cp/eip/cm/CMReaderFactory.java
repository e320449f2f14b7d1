// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMReaderFactory.
package com.dornemex.eas.cp.eip.cm;

public final class CMReaderFactory {
    private CMReaderFactory() {
    }

    public static ICMReader getLocalInstance(com.dornemex.bos.Context ctx) {
        return new ICMReader(ctx);
    }

    public static ICMReader getRemoteInstance() {
        return new ICMReader(com.dornemex.stub.HostSession.current());
    }
}
