// Stand-in for the host class com.dornemex.eas.base.log.LogUtil.
package com.dornemex.eas.base.log;

import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.stub.HostDb;
import java.sql.SQLException;
import java.sql.Timestamp;

/** The host's operation log (T_LOG_AppLog): a row with status 0 when an operation starts, status 1 when it is done. */
public final class LogUtil {
    private LogUtil() {
    }

    public static IObjectPK beginLog(Context ctx, String operation, String type, String objectId, String description) {
        String id = BOSUuid.create("LOGA").toString();
        try {
            HostDb.update("INSERT INTO T_LOG_AppLog (FID, FUserID, FOpName, FBizType, FObjectID, FDescription, FStatus, FTime) VALUES (?,?,?,?,?,?,0,?)",
                    id, ctx == null || ctx.getCaller() == null ? null : ctx.getCaller().toString(), operation, type, objectId, description,
                    new Timestamp(System.currentTimeMillis()));
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return new ObjectUuidPK(id);
    }

    public static void afterLog(Context ctx, IObjectPK pk) {
        try {
            HostDb.update("UPDATE T_LOG_AppLog SET FStatus = 1 WHERE FID = ?", pk.toString());
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
