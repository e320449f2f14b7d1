// Stand-in for the host class com.dornemex.eas.cp.dm.DocumentBorrowFactory.
package com.dornemex.eas.cp.dm;

public final class DocumentBorrowFactory {
    private DocumentBorrowFactory() {
    }

    public static IDocumentBorrow getLocalInstance(com.dornemex.bos.Context ctx) {
        return new IDocumentBorrow(ctx);
    }

    public static IDocumentBorrow getRemoteInstance() {
        return new IDocumentBorrow(com.dornemex.stub.HostSession.current());
    }
}
