// Stand-in for the host class com.dornemex.eas.cp.arcm.IConfidential.
package com.dornemex.eas.cp.arcm;

/** Confidential units in T_ARCM_Confidential; their persons in T_ARCM_ConfidentialEntry. */
public class IConfidential extends com.dornemex.stub.HostCoreBiz<ConfidentialInfo, ConfidentialCollection> {
    public IConfidential(com.dornemex.bos.Context ctx) {
        super(ctx, "T_ARCM_Confidential", ConfidentialInfo.class, ConfidentialCollection.class);
    }

    private static final String ENTRY = "T_ARCM_ConfidentialEntry";

    public ConfidentialInfo getConfidentialInfo(com.dornemex.bos.dao.IObjectPK pk) throws com.dornemex.bos.BOSException, com.dornemex.eas.common.EASBizException {
        ConfidentialInfo info = info(pk);
        com.dornemex.stub.HostEntries.load(ENTRY, info, ConfidentialEntryInfo.class, info.getEntry());
        return info;
    }

    public ConfidentialCollection getConfidentialCollection(com.dornemex.bos.metadata.entity.EntityViewInfo view) throws com.dornemex.bos.BOSException {
        return collection(view);
    }

    public com.dornemex.bos.dao.IObjectPK addnew(com.dornemex.bos.dao.IObjectPK pk, ConfidentialInfo info) throws com.dornemex.bos.BOSException, com.dornemex.eas.common.EASBizException {
        info.setId(com.dornemex.bos.util.BOSUuid.read(pk.toString()));
        return save(info);
    }

    /** Saves the unit and replaces its persons. */
    public com.dornemex.bos.dao.IObjectPK save(ConfidentialInfo info) throws com.dornemex.bos.BOSException, com.dornemex.eas.common.EASBizException {
        com.dornemex.bos.dao.IObjectPK pk = addnew(info);
        com.dornemex.stub.HostEntries.save(ENTRY, info, info.getEntry());
        return pk;
    }

    public void delete(com.dornemex.bos.dao.IObjectPK[] pks) throws com.dornemex.bos.BOSException, com.dornemex.eas.common.EASBizException {
        for (com.dornemex.bos.dao.IObjectPK pk : pks) {
            delete(pk);
            com.dornemex.stub.HostEntries.delete(ENTRY, pk.toString());
        }
    }
}
