// Stand-in for the host class com.dornemex.eas.cp.dm.DocumentReadNoteFactory.
package com.dornemex.eas.cp.dm;

public final class DocumentReadNoteFactory {
    private DocumentReadNoteFactory() {
    }

    public static IDocumentReadNote getLocalInstance(com.dornemex.bos.Context ctx) {
        return new IDocumentReadNote(ctx);
    }

    public static IDocumentReadNote getRemoteInstance() {
        return new IDocumentReadNote(com.dornemex.stub.HostSession.current());
    }
}
