// Stand-in for the host class com.dornemex.eas.cp.base.xt.XTUtil.
package com.dornemex.eas.cp.base.xt;

import com.dornemex.bos.Context;
import com.dornemex.stub.HostDb;

/** The light-app (XT) switches, kept as host parameters in T_BAS_Param. */
public final class XTUtil {
    private XTUtil() {
    }

    /** Whether news may be pushed to the light app: parameter "XTNews" is "true". */
    public static boolean isEnableXTNews(Context ctx) throws java.sql.SQLException {
        com.dornemex.jdbc.rowset.IRowSet rs = HostDb.query("SELECT FValue FROM T_BAS_Param WHERE FNumber = ?", "XTNews");
        return rs.next() && "true".equalsIgnoreCase(rs.getString(1));
    }
}
