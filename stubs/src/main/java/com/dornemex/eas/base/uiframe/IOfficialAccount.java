// Stand-in for the host class com.dornemex.eas.base.uiframe.IOfficialAccount.
package com.dornemex.eas.base.uiframe;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.framework.CoreBaseCollection;

/** Official-account tokens (T_BAS_OfficialAccount); a new row's creator is the calling user. */
public class IOfficialAccount extends com.dornemex.stub.HostBiz<OfficialAccountInfo, OfficialAccountCollection> {
    public IOfficialAccount(Context ctx) {
        super(ctx, "T_BAS_OfficialAccount", OfficialAccountInfo.class, OfficialAccountCollection.class);
    }

    public IObjectPK addnew(OfficialAccountInfo info) throws BOSException, EASBizException {
        if (info.get("creator") == null && ctx != null && ctx.getCaller() != null) {
            info.put("creator", ctx.getCaller().toString());
        }
        info.put("createTime", new java.sql.Timestamp(System.currentTimeMillis()));
        return super.addnew(info);
    }

    public void delete(String oql) throws BOSException, EASBizException {
        for (OfficialAccountInfo info : collection(oql)) {
            table.delete(info.getId().toString());
        }
    }

    public CoreBaseCollection getCollection(String oql) throws BOSException {
        CoreBaseCollection c = new CoreBaseCollection();
        for (OfficialAccountInfo info : collection(oql)) {
            c.add(info);
        }
        return c;
    }
}
