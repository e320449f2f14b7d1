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

    /** The reminder text for the login type; the stand-in host holds no licensed service term, so nothing is due (null). */
    public String getServiceOverdueReminder(LoginTypeEnum loginType) throws BOSException {
        return null;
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
