// Stand-in for the host class com.dornemex.eas.cp.dm.IDocumentBorrow.
package com.dornemex.eas.cp.dm;

/** Borrowings of documents in T_DM_DocumentBorrow (borrower, document, state 0 in approval / 1 approved, times as "days#hours"). */
public class IDocumentBorrow extends com.dornemex.stub.HostBiz<DocumentBorrowInfo, DocumentBorrowCollection> {
    public IDocumentBorrow(com.dornemex.bos.Context ctx) {
        super(ctx, "T_DM_DocumentBorrow", DocumentBorrowInfo.class, DocumentBorrowCollection.class);
    }

    public DocumentBorrowCollection getDocumentBorrowCollection(String oql) throws com.dornemex.bos.BOSException {
        return collection(oql);
    }

    public DocumentBorrowCollection getDocumentBorrowCollection(com.dornemex.bos.metadata.entity.EntityViewInfo view) throws com.dornemex.bos.BOSException {
        return collection(view);
    }
}
