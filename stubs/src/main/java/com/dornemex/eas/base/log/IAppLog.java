// Stand-in for the host class com.dornemex.eas.base.log.IAppLog.
package com.dornemex.eas.base.log;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.stub.HostDb;
import java.sql.SQLException;
import java.sql.Timestamp;

/** The host's application log, rows of T_LOG_AppLog. */
public class IAppLog {
    public IObjectPK writeLog(String opName, String bizType, String objectId, String objectName, String description) throws BOSException {
        String id = BOSUuid.create("ALOG").toString();
        update("INSERT INTO T_LOG_AppLog (FID, FOpName, FBizType, FObjectID, FObjectName, FDescription, FTime) VALUES (?,?,?,?,?,?,?)",
                id, opName, bizType, objectId, objectName, description, new Timestamp(System.currentTimeMillis()));
        return new ObjectUuidPK(id);
    }

    /** Marks the log entry as finished. */
    public void upateLogStatus(IObjectPK logPK) throws BOSException {
        update("UPDATE T_LOG_AppLog SET FStatus = 1 WHERE FID = ?", String.valueOf(logPK));
    }

    private static void update(String sql, Object... params) throws BOSException {
        try {
            HostDb.update(sql, params);
        } catch (SQLException e) {
            throw new BOSException(sql, e);
        }
    }
}
