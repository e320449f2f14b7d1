// Stand-in for the host class com.dornemex.eas.cp.eip.cm.ICMComment.
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.util.app.ContextUtil;
import java.sql.Timestamp;

/** Comments on contents in T_CM_Comment. */
public class ICMComment extends com.dornemex.stub.HostBiz<CMCommentInfo, CMCommentCollection> {
    public ICMComment(Context ctx) {
        super(ctx, "T_CM_Comment", CMCommentInfo.class, CMCommentCollection.class);
    }

    public CMCommentInfo getCMCommentInfo(IObjectPK pk) throws BOSException, EASBizException {
        return info(pk);
    }

    public void delete(IObjectPK[] pks) throws BOSException, EASBizException {
        for (IObjectPK pk : pks) {
            delete(pk);
        }
    }

    /** Saves the comment; a new one gets the caller as creator and the caller's control unit. */
    public IObjectPK submit(CMCommentInfo info) throws BOSException, EASBizException {
        Timestamp now = new Timestamp(System.currentTimeMillis());
        String user = ctx == null || ctx.getCaller() == null ? null : ctx.getCaller().toString();
        if (info.getId() == null || !exists(new ObjectUuidPK(info.getId()))) {
            CtrlUnitInfo cu = ContextUtil.getCurrentCtrlUnit(ctx);
            if (info.get("creator") == null) {
                info.put("creator", user);
            }
            info.put("createTime", now);
            info.put("controlUnit", cu == null ? null : cu.getId().toString());
        }
        info.put("lastUpdateUser", user);
        info.put("lastUpdateTime", now);
        return new ObjectUuidPK(table.save(info));
    }
}
