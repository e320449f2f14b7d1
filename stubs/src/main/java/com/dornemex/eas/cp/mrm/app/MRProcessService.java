// Stand-in for the host class com.dornemex.eas.cp.mrm.app.MRProcessService.
package com.dornemex.eas.cp.mrm.app;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.workflow.WfException;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** The process definitions (T_WFD_ProcessDef) of the caller's control unit for meeting applications and summaries. */
public final class MRProcessService {
    private MRProcessService() {
    }

    public static ProcessInfo[] getApplyProcessInfo(Context ctx) throws WfException, BOSException {
        return processes(ctx, "MRApply");
    }

    public static ProcessInfo[] getSummaryProcessInfo(Context ctx) throws WfException, BOSException {
        return processes(ctx, "MRSummary");
    }

    private static ProcessInfo[] processes(Context ctx, String bizName) throws BOSException {
        List<ProcessInfo> list = new ArrayList<ProcessInfo>();
        try {
            IRowSet rs = HostDb.query("SELECT FID, FName_l2 FROM T_WFD_ProcessDef WHERE FBizPackage = 'com.dornemex.eas.cp.mrm' AND FBizName = ?"
                    + " AND (FControlUnitID IS NULL OR FControlUnitID = ?) ORDER BY FName_l2", bizName, ContextUtil.getCurrentCtrlUnit(ctx).getId().toString());
            while (rs.next()) {
                list.add(new ProcessInfo(rs.getString(1), rs.getString(2)));
            }
        } catch (SQLException e) {
            throw new BOSException(e);
        }
        return list.toArray(new ProcessInfo[0]);
    }
}
