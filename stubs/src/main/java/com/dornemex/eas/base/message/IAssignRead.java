// Stand-in for the host class com.dornemex.eas.base.message.IAssignRead.
package com.dornemex.eas.base.message;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.eas.common.EASBizException;

/** The records of pending assignments (T_BAS_AssignRead, a view over the workflow's open assignments). */
public class IAssignRead extends com.dornemex.stub.HostBiz<AssignReadInfo, AssignReadCollection> {
    public IAssignRead(Context ctx) {
        super(ctx, "T_BAS_AssignRead", AssignReadInfo.class, AssignReadCollection.class);
    }

    public AssignReadInfo getAssignReadInfo(IObjectPK pk) throws BOSException, EASBizException {
        return info(pk);
    }

    public AssignReadInfo getAssignReadInfo(String oql) throws BOSException, EASBizException {
        return info(oql);
    }
}
