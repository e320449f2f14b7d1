// Stand-in for the host class com.dornemex.eas.cp.odm.OfficialDocumentNoFactory.
package com.dornemex.eas.cp.odm;

public final class OfficialDocumentNoFactory {
    private OfficialDocumentNoFactory() {
    }

    public static IOfficialDocumentNo getLocalInstance(com.dornemex.bos.Context ctx) {
        return new IOfficialDocumentNo(ctx);
    }

    public static IOfficialDocumentNo getRemoteInstance() {
        return new IOfficialDocumentNo(com.dornemex.stub.HostSession.current());
    }
}
