// Stand-in for the host class com.dornemex.eas.cp.stamp.ICommonSealPermission.
package com.dornemex.eas.cp.stamp;

/** Grants of unit seals to persons for a period, in T_STA_CommonSealPermission. */
public class ICommonSealPermission extends com.dornemex.stub.HostCoreBiz<CommonSealPermissionInfo, CommonSealPermissionCollection> {
    public ICommonSealPermission(com.dornemex.bos.Context ctx) {
        super(ctx, "T_STA_CommonSealPermission", CommonSealPermissionInfo.class, CommonSealPermissionCollection.class);
    }

    public CommonSealPermissionInfo getCommonSealPermissionInfo(com.dornemex.bos.dao.IObjectPK pk) throws com.dornemex.bos.BOSException, com.dornemex.eas.common.EASBizException {
        return info(pk);
    }

    public CommonSealPermissionCollection getCommonSealPermissionCollection(String oql) throws com.dornemex.bos.BOSException {
        return collection(oql);
    }

    public CommonSealPermissionCollection getCommonSealPermissionCollection(com.dornemex.bos.metadata.entity.EntityViewInfo view) throws com.dornemex.bos.BOSException {
        return collection(view);
    }
}
