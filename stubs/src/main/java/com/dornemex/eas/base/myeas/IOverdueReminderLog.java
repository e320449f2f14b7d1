// Stand-in for the host class com.dornemex.eas.base.myeas.IOverdueReminderLog.
package com.dornemex.eas.base.myeas;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.stub.HostDb;
import com.dornemex.stub.HostSession;
import java.sql.SQLException;

/** Service-expiry reminders: the tips users were shown, kept in T_MY_OverdueReminderLog. */
public class IOverdueReminderLog {
    private final Context ctx;

    public IOverdueReminderLog(Context ctx) {
        this.ctx = ctx;
    }

    /** The tip last shown to the calling user for the login type, from the log; null when none or when he asked not to be reminded again. */
    public String getServiceOverdueReminder(LoginTypeEnum loginType) throws BOSException {
        UserInfo user = ContextUtil.getCurrentUserInfo(ctx != null ? ctx : HostSession.current());
        try {
            com.dornemex.jdbc.rowset.IRowSet rs = HostDb.query("SELECT FTipsType, FIsNotReminder FROM T_MY_OverdueReminderLog WHERE FUserID = ? AND FLoginType = ?"
                    + " ORDER BY FCreateTime DESC, FID DESC LIMIT 1", user == null ? null : user.getId().toString(), String.valueOf(loginType));
            return rs.next() && rs.getInt(2) == 0 ? rs.getString(1) : null;
        } catch (SQLException e) {
            throw new BOSException("T_MY_OverdueReminderLog", e);
        }
    }

    /** Records that the calling user was shown a tip, and whether he asked not to be reminded again. */
    public void addnew(TipsTypeEnum tipsType, LoginTypeEnum loginType, Boolean isNotReminder) throws BOSException {
        UserInfo user = ContextUtil.getCurrentUserInfo(ctx != null ? ctx : HostSession.current());
        try {
            HostDb.update("INSERT INTO T_MY_OverdueReminderLog (FUserID, FTipsType, FLoginType, FIsNotReminder, FCreateTime) VALUES (?,?,?,?,?)",
                    user == null ? null : user.getId(), tipsType, loginType, Boolean.TRUE.equals(isNotReminder) ? 1 : 0, new java.util.Date());
        } catch (SQLException e) {
            throw new BOSException("T_MY_OverdueReminderLog", e);
        }
    }
}
