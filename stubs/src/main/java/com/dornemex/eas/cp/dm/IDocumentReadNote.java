// Stand-in for the host class com.dornemex.eas.cp.dm.IDocumentReadNote.
package com.dornemex.eas.cp.dm;

/** Who read which document, in T_DM_DocReadNote. */
public class IDocumentReadNote extends com.dornemex.stub.HostBiz<DocumentReadNoteInfo, DocumentReadNoteCollection> {
    public IDocumentReadNote(com.dornemex.bos.Context ctx) {
        super(ctx, "T_DM_DocReadNote", DocumentReadNoteInfo.class, DocumentReadNoteCollection.class);
    }

    public DocumentReadNoteCollection getDocumentReadNoteCollection(String oql) throws com.dornemex.bos.BOSException {
        return collection(oql);
    }
}
