// Stand-in for the host class com.dornemex.eas.basedata.org.IFullOrgUnit.
package com.dornemex.eas.basedata.org;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.stub.HostBiz;

/** Org units of every type in T_ORG_BaseUnit. */
public class IFullOrgUnit extends HostBiz<FullOrgUnitInfo, FullOrgUnitCollection> {
    public IFullOrgUnit(Context ctx) {
        super(ctx, "T_ORG_BaseUnit", FullOrgUnitInfo.class, FullOrgUnitCollection.class);
    }

    public FullOrgUnitInfo getFullOrgUnitInfo(String oql) throws BOSException, EASBizException {
        return info(oql);
    }
}
