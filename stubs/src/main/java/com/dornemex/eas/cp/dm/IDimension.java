// Stand-in for the host class com.dornemex.eas.cp.dm.IDimension.
package com.dornemex.eas.cp.dm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.eas.common.EASBizException;

/** Dimensions in T_DM_Dimension. */
public class IDimension extends com.dornemex.stub.HostBiz<DimensionInfo, DimensionCollection> {
    public IDimension(Context ctx) {
        super(ctx, "T_DM_Dimension", DimensionInfo.class, DimensionCollection.class);
    }

    public DimensionInfo getDimensionInfo(IObjectPK pk) throws BOSException, EASBizException {
        return info(pk);
    }
}
