// Stand-in for the host class com.dornemex.eas.cp.arcm.IThematic.
package com.dornemex.eas.cp.arcm;

/** Thematic words of the archives in T_ARCM_Thematic. */
public class IThematic extends com.dornemex.stub.HostCoreBiz<ThematicInfo, ThematicCollection> {
    public IThematic(com.dornemex.bos.Context ctx) {
        super(ctx, "T_ARCM_Thematic", ThematicInfo.class, ThematicCollection.class);
    }

    public ThematicInfo getThematicInfo(com.dornemex.bos.dao.IObjectPK pk) throws com.dornemex.bos.BOSException, com.dornemex.eas.common.EASBizException {
        return info(pk);
    }

    public ThematicCollection getThematicCollection(String oql) throws com.dornemex.bos.BOSException {
        return collection(oql);
    }

    public void delete(com.dornemex.bos.dao.IObjectPK[] pks) throws com.dornemex.bos.BOSException, com.dornemex.eas.common.EASBizException {
        for (com.dornemex.bos.dao.IObjectPK pk : pks) {
            delete(pk);
        }
    }
}
