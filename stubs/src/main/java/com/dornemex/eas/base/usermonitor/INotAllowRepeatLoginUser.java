// Stand-in for the host class com.dornemex.eas.base.usermonitor.INotAllowRepeatLoginUser.
package com.dornemex.eas.base.usermonitor;

import com.dornemex.bos.BOSException;
import com.dornemex.stub.HostDb;
import java.sql.SQLException;

/** Users that may not sign in twice, rows of T_UM_NotAllowRepeatLogin. */
public class INotAllowRepeatLoginUser {
    public boolean isAllowRepeatLogin(String userId) throws BOSException {
        try {
            return !HostDb.query("SELECT 1 FROM T_UM_NotAllowRepeatLogin WHERE FUserID = ?", userId).next();
        } catch (SQLException e) {
            throw new BOSException(e);
        }
    }
}
