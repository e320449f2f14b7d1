// Stand-in for the host class com.dornemex.eas.cp.dm.IPortletSet.
package com.dornemex.eas.cp.dm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.eas.common.EASBizException;

/** Portlet sets in T_DM_PortletSet (the portal's PortletSet entity writes them). */
public class IPortletSet extends com.dornemex.stub.HostBiz<PortletSetInfo, PortletSetCollection> {
    public IPortletSet(Context ctx) {
        super(ctx, "T_DM_PortletSet", PortletSetInfo.class, PortletSetCollection.class);
    }

    public PortletSetInfo getPortletSetInfo(IObjectPK pk) throws BOSException, EASBizException {
        return info(pk);
    }
}
