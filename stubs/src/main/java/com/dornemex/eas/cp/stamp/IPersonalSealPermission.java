// Stand-in for the host class com.dornemex.eas.cp.stamp.IPersonalSealPermission.
package com.dornemex.eas.cp.stamp;

/** Grants of personal seals to persons for a period, in T_STA_PersonalSealPermission. */
public class IPersonalSealPermission extends com.dornemex.stub.HostCoreBiz<PersonalSealPermissionInfo, PersonalSealPermissionCollection> {
    public IPersonalSealPermission(com.dornemex.bos.Context ctx) {
        super(ctx, "T_STA_PersonalSealPermission", PersonalSealPermissionInfo.class, PersonalSealPermissionCollection.class);
    }

    public PersonalSealPermissionInfo getPersonalSealPermissionInfo(com.dornemex.bos.dao.IObjectPK pk) throws com.dornemex.bos.BOSException, com.dornemex.eas.common.EASBizException {
        return info(pk);
    }

    public PersonalSealPermissionCollection getPersonalSealPermissionCollection(String oql) throws com.dornemex.bos.BOSException {
        return collection(oql);
    }

    public PersonalSealPermissionCollection getPersonalSealPermissionCollection(com.dornemex.bos.metadata.entity.EntityViewInfo view) throws com.dornemex.bos.BOSException {
        return collection(view);
    }
}
