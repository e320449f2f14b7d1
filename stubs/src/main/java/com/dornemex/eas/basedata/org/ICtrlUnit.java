// Stand-in for the host class com.dornemex.eas.basedata.org.ICtrlUnit.
package com.dornemex.eas.basedata.org;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.stub.HostBiz;

/** Control units in T_ORG_CtrlUnit. */
public class ICtrlUnit extends HostBiz<CtrlUnitInfo, CtrlUnitCollection> {
    public ICtrlUnit(Context ctx) {
        super(ctx, "T_ORG_CtrlUnit", CtrlUnitInfo.class, CtrlUnitCollection.class);
    }

    public CtrlUnitCollection getCtrlUnitCollection(String oql) throws BOSException {
        return collection(oql);
    }

    public CtrlUnitCollection getCtrlUnitCollection() throws BOSException {
        return collection((String) null);
    }

    public CtrlUnitInfo getCtrlUnitInfo(com.dornemex.bos.dao.IObjectPK pk) throws BOSException, com.dornemex.eas.common.EASBizException {
        return info(pk);
    }
}
