// Stand-in for the host class com.dornemex.eas.cp.eip.cm.ICMContent.
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.util.app.ContextUtil;
import java.sql.Timestamp;

/** Contents in T_CM_Content; a new content gets creator, control unit and create time, every save the update time. */
public class ICMContent extends com.dornemex.stub.HostBiz<CMContentInfo, CMContentCollection> {
    public ICMContent(Context ctx) {
        super(ctx, "T_CM_Content", CMContentInfo.class, CMContentCollection.class);
    }

    public CMContentInfo getCMContentInfo(IObjectPK pk) throws BOSException, EASBizException {
        return info(pk);
    }

    public IObjectPK addnew(CMContentInfo info) throws BOSException, EASBizException {
        stamp(info, true);
        return super.addnew(info);
    }

    public void update(IObjectPK pk, CMContentInfo info) throws BOSException, EASBizException {
        stamp(info, false);
        super.update(pk, info);
    }

    /** Submits the content: it is stored, new or not, with the state the caller set. */
    public IObjectPK post(CMContentInfo info) throws BOSException, EASBizException {
        boolean isNew = info.getId() == null || !exists(new com.dornemex.bos.dao.ormapping.ObjectUuidPK(info.getId()));
        stamp(info, isNew);
        return new com.dornemex.bos.dao.ormapping.ObjectUuidPK(table.save(info));
    }

    void stamp(CMContentInfo info, boolean isNew) {
        Timestamp now = new Timestamp(System.currentTimeMillis());
        String user = ctx == null || ctx.getCaller() == null ? null : ctx.getCaller().toString();
        if (isNew) {
            CtrlUnitInfo cu = ContextUtil.getCurrentCtrlUnit(ctx);
            info.put("creator", user);
            info.put("createTime", now);
            info.put("controlUnit", cu == null ? null : cu.getId().toString());
        }
        info.put("lastUpdateUser", user);
        info.setLastUpdateTime(now);
    }
}
