// Stand-in for the host class com.dornemex.eas.rpts.ctrlreport.util.PortalReportMenuUtil.
package com.dornemex.eas.rpts.ctrlreport.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import java.sql.SQLException;

/** The host's report menu (host table T_RPTS_ReportMenu) as a JSON array, one object per entry. */
public final class PortalReportMenuUtil {
    private PortalReportMenuUtil() {
    }

    public static JSONArray getReportMenuArray(Context ctx) {
        JSONArray menu = new JSONArray();
        try {
            IRowSet rs = DbUtil.executeQuery(ctx,
                    "SELECT FID, FParentID, FName_l2, FReportID, FSystemID FROM T_RPTS_ReportMenu ORDER BY FNumber");
            while (rs.next()) {
                JSONObject item = new JSONObject();
                item.put("id", rs.getString("FID"));
                item.put("parentId", rs.getString("FParentID"));
                item.put("name", rs.getString("FName_l2"));
                item.put("reportId", rs.getString("FReportID"));
                item.put("systemId", rs.getString("FSystemID"));
                menu.add(item);
            }
        } catch (BOSException | SQLException e) {
            throw new IllegalStateException(e);
        }
        return menu;
    }
}
