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
        java.util.List<Object> params = new java.util.ArrayList<Object>();
        params.add(status);
        StringBuilder in = new StringBuilder("NULL");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("'((?:[^']|'')*)'").matcher(ids);
        while (m.find()) {
            params.add(m.group(1).replace("''", "'"));
            in.append(",?");
        }
        params.add(type);
        params.add(ctx.getCaller().toString());
        try {
            HostDb.update("UPDATE T_BAS_Message SET FStatus = ? WHERE FID IN (" + in + ") AND FType = ? AND FReceiver = ?", params.toArray());
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
