// Stand-in for the host class com.dornemex.eas.scm.cal.newutil.DBUtil.
package com.dornemex.eas.scm.cal.newutil;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.util.app.DbUtil;

public final class DBUtil {
    private DBUtil() {
    }

    public static void execute(Context ctx, String sql) throws BOSException {
        DbUtil.execute(ctx, sql);
    }
}
