// Stand-in for the host class com.dornemex.eas.cp.odm.IOfficialDocumentNo.
package com.dornemex.eas.cp.odm;

/** Document number sequences in T_ODM_OfficialDocumentNo. */
public class IOfficialDocumentNo extends com.dornemex.stub.HostCoreBiz<OfficialDocumentNoInfo, OfficialDocumentNoCollection> {
    public IOfficialDocumentNo(com.dornemex.bos.Context ctx) {
        super(ctx, "T_ODM_OfficialDocumentNo", OfficialDocumentNoInfo.class, OfficialDocumentNoCollection.class);
    }

    public OfficialDocumentNoInfo getOfficialDocumentNoInfo(com.dornemex.bos.dao.IObjectPK pk) throws com.dornemex.bos.BOSException, com.dornemex.eas.common.EASBizException {
        return info(pk);
    }

    public OfficialDocumentNoCollection getOfficialDocumentNoCollection(com.dornemex.bos.metadata.entity.EntityViewInfo view) throws com.dornemex.bos.BOSException {
        return collection(view);
    }
}
