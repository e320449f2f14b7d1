// Stand-in for the host class com.dornemex.eas.cp.stamp.IPersonalSeal.
package com.dornemex.eas.cp.stamp;

/** Personal seals in T_STA_PersonalSeal. */
public class IPersonalSeal extends com.dornemex.stub.HostCoreBiz<PersonalSealInfo, PersonalSealCollection> {
    public IPersonalSeal(com.dornemex.bos.Context ctx) {
        super(ctx, "T_STA_PersonalSeal", PersonalSealInfo.class, PersonalSealCollection.class);
    }

    public PersonalSealInfo getPersonalSealInfo(com.dornemex.bos.dao.IObjectPK pk) throws com.dornemex.bos.BOSException, com.dornemex.eas.common.EASBizException {
        return info(pk);
    }

    public PersonalSealCollection getPersonalSealCollection(com.dornemex.bos.metadata.entity.EntityViewInfo view) throws com.dornemex.bos.BOSException {
        return collection(view);
    }
}
