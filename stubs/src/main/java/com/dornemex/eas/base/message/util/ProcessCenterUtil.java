// Stand-in for the host class com.dornemex.eas.base.message.util.ProcessCenterUtil.
package com.dornemex.eas.base.message.util;

import com.dornemex.bos.Context;
import com.dornemex.stub.HostDb;
import java.sql.SQLException;

public final class ProcessCenterUtil {
    private ProcessCenterUtil() {
    }

    /** Sets the status (0 unread, 10 read) of the caller's messages of the type; ids is a quoted, comma-separated list. */
    public static void setReadStatus(String ids, int status, int type, Context ctx) {
        try {
            HostDb.update("UPDATE T_BAS_Message SET FStatus = ? WHERE FID IN (" + ids + ") AND FType = ? AND FReceiver = ?", status, type,
                    ctx.getCaller().toString());
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
