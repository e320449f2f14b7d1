// Stand-in for the host class com.dornemex.eas.cp.stamp.ICommonSeal.
package com.dornemex.eas.cp.stamp;

/** Unit seals in T_STA_CommonSeal. */
public class ICommonSeal extends com.dornemex.stub.HostCoreBiz<CommonSealInfo, CommonSealCollection> {
    public ICommonSeal(com.dornemex.bos.Context ctx) {
        super(ctx, "T_STA_CommonSeal", CommonSealInfo.class, CommonSealCollection.class);
    }

    public CommonSealInfo getCommonSealInfo(com.dornemex.bos.dao.IObjectPK pk) throws com.dornemex.bos.BOSException, com.dornemex.eas.common.EASBizException {
        return info(pk);
    }

    public CommonSealCollection getCommonSealCollection(String oql) throws com.dornemex.bos.BOSException {
        return collection(oql);
    }
}
