// Stand-in for the host class com.dornemex.eas.cp.eip.cm.web.ColumnAndClassHandle.
package com.dornemex.eas.cp.eip.cm.web;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.workflow.WfException;
import com.dornemex.eas.cp.eip.cm.CMColumnInfo;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import com.dornemex.stub.HostTable;
import com.dornemex.eas.cp.eip.cm.app.ProcesseInfo;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import javax.servlet.http.HttpServletRequest;

public final class ColumnAndClassHandle {
    private ColumnAndClassHandle() {
    }

    /** The process definitions (T_WFD_ProcessDef) of the caller's control unit for this business object and operation. */
    public static ProcesseInfo[] getProcessDefInfos(Context ctx, HttpServletRequest request, String bizPackage, String bizName, String operation,
            int type) throws WfException, BOSException {
        List<ProcesseInfo> list = new ArrayList<ProcesseInfo>();
        try {
            IRowSet rs = HostDb.query("SELECT FID, FName_l2 FROM T_WFD_ProcessDef WHERE FBizPackage = ? AND FBizName = ? AND FOperation = ?"
                    + " AND (FControlUnitID IS NULL OR FControlUnitID = ?) ORDER BY FName_l2", bizPackage, bizName, operation,
                    ContextUtil.getCurrentCtrlUnit(ctx).getId().toString());
            while (rs.next()) {
                list.add(new ProcesseInfo(rs.getString(1), rs.getString(2)));
            }
        } catch (SQLException e) {
            throw new WfException(e.getMessage());
        }
        return list.toArray(new ProcesseInfo[0]);
    }

    /**
     * Keeps the column's portlet in T_JP_PortletDefinition: a column shown in the new portal gets one (named after the
     * column, its preferences naming the column id, enabled while the column is effective); otherwise its portlet goes.
     */
    public static void generateNewPortlet(Context ctx, CMColumnInfo column) throws BOSException {
        String portletId = column.getNewPortletId();
        String status = column.isEffect() ? "ENABLE" : "DISABLE";
        try {
            boolean exists = portletId != null && portletId.length() > 0
                    && HostDb.query("SELECT 1 FROM T_JP_PortletDefinition WHERE FId = ?", portletId).next();
            if (!column.isInNewPortlet()) {
                if (exists) {
                    HostDb.update("DELETE FROM T_JP_PortletDefinition WHERE FId = ?", portletId);
                }
                portletId = null;
            } else if (exists) {
                HostDb.update("UPDATE T_JP_PortletDefinition SET FDisplayName = ?, FStatus = ?, FLastUpdateTime = ? WHERE FId = ?", column.getName(),
                        status, new Timestamp(System.currentTimeMillis()), portletId);
            } else {
                portletId = java.util.UUID.randomUUID().toString();
                HostDb.update("INSERT INTO T_JP_PortletDefinition (FId, FPortletName, FDisplayName, FPreferences, FStatus, FCreateTime, FLastUpdateTime)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?)", portletId, "CMColumnPortlet", column.getName(), "{\"columnId\":\"" + column.getId() + "\"}",
                        status, new Timestamp(System.currentTimeMillis()), new Timestamp(System.currentTimeMillis()));
            }
        } catch (SQLException e) {
            throw new BOSException(e);
        }
        column.setNewPortletId(portletId);
        new HostTable("T_CM_Column").save(column);
    }
}
