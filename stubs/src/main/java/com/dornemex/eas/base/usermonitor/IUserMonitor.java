// Stand-in for the host class com.dornemex.eas.base.usermonitor.IUserMonitor.
package com.dornemex.eas.base.usermonitor;

import com.dornemex.bos.BOSException;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The signed-in sessions, rows of T_UM_Registry (session id, data center, user number, client IP, portal flag). */
public class IUserMonitor {
    public List<UMRegistryInfo> findUsers(String dataCenter, String userName) throws BOSException {
        try {
            IRowSet rs = HostDb.query("SELECT FID, FClientIP, FGUIUserID FROM T_UM_Registry WHERE FDataCenter = ? AND FUserName = ?", dataCenter, userName);
            List<UMRegistryInfo> list = new ArrayList<UMRegistryInfo>();
            while (rs.next()) {
                list.add(new UMRegistryInfo(rs.getString(1), rs.getString(2), rs.getString(3)));
            }
            return list;
        } catch (SQLException e) {
            throw new BOSException(e);
        }
    }

    public boolean isSameNamePortalUserExists(String dataCenter, String userName, String sessionId) throws EASBizException, BOSException {
        try {
            return HostDb.query("SELECT 1 FROM T_UM_Registry WHERE FDataCenter = ? AND FUserName = ? AND FID <> ? AND FIsPortal = 1",
                    dataCenter, userName, sessionId).next();
        } catch (SQLException e) {
            throw new BOSException(e);
        }
    }

    /** The online-user count is a licence limit; the stand-in holds no licence, so the limit is always reached. */
    public boolean isOverLicenseCount(String userName, String dataCenter, String sessionId) throws BOSException {
        return true;
    }

    /** Leaves the message (text per locale) with the session, for its client to show. */
    public void sendMessageToUser(String sessionId, Map userNames, Map title, Map body) throws BOSException {
        update("UPDATE T_UM_Registry SET FMessage = ? WHERE FID = ?", String.valueOf(body), sessionId);
    }

    public void deleteSessionAndUserMonitorInfo(String sessionId, String clientId) throws BOSException {
        update("DELETE FROM T_UM_Registry WHERE FID = ?", sessionId);
    }

    private static void update(String sql, Object... params) throws BOSException {
        try {
            HostDb.update(sql, params);
        } catch (SQLException e) {
            throw new BOSException(sql, e);
        }
    }
}
