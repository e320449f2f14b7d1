// Part of the host stand-in: base of the business objects whose rows carry creator, create time, last update and
// control unit, which the host fills in when a row is saved.
package com.dornemex.stub;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.util.app.ContextUtil;
import java.sql.Timestamp;

public class HostCoreBiz<I extends HostInfo, C extends HostCollection<I>> extends HostBiz<I, C> {
    protected HostCoreBiz(Context ctx, String table, Class<I> infoType, Class<C> collectionType) {
        super(ctx, table, infoType, collectionType);
    }

    public IObjectPK addnew(I info) throws BOSException, EASBizException {
        stamp(info);
        return super.addnew(info);
    }

    public void update(IObjectPK pk, I info) throws BOSException, EASBizException {
        stamp(info);
        super.update(pk, info);
    }

    /** Creator, create time and control unit when still empty; last update user and time always. */
    protected void stamp(I info) {
        Context c = ctx != null ? ctx : HostSession.current();
        String user = c == null || c.getCaller() == null ? null : c.getCaller().toString();
        Timestamp now = new Timestamp(System.currentTimeMillis());
        if (info.get("creator") == null) {
            info.put("creator", user);
        }
        if (info.get("createTime") == null) {
            info.put("createTime", now);
        }
        if (info.get("CU") == null && c != null) {
            CtrlUnitInfo cu = ContextUtil.getCurrentCtrlUnit(c);
            info.put("CU", cu == null ? null : cu.getId().toString());
        }
        info.put("lastUpdateUser", user);
        info.put("lastUpdateTime", now);
    }
}
