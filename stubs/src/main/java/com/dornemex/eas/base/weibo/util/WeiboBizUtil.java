// Stand-in for the host class com.dornemex.eas.base.weibo.util.WeiboBizUtil.
package com.dornemex.eas.base.weibo.util;

import com.dornemex.bos.BOSException;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import java.sql.SQLException;

public final class WeiboBizUtil {
    private WeiboBizUtil() {
    }

    /** The e-mail bound to the person's weibo account, or null. */
    public static String getBindEmailByPersonId(String personId) throws EASBizException, BOSException {
        try {
            IRowSet rs = HostDb.query("SELECT FEmail FROM T_WB_BindPerson WHERE FPersonID = ?", personId);
            return rs.next() ? rs.getString(1) : null;
        } catch (SQLException e) {
            throw new BOSException(e);
        }
    }

    /** The weibo account bound to the user's person, or null. */
    public static String getWeiboUserIdByUserId(String userId) throws BOSException {
        try {
            IRowSet rs = HostDb.query("SELECT b.FID FROM T_WB_BindPerson b, T_PM_User u WHERE u.FPersonID = b.FPersonID AND u.FID = ?", userId);
            return rs.next() ? rs.getString(1) : null;
        } catch (SQLException e) {
            throw new BOSException(e);
        }
    }

    /** Sends a direct message to the person's weibo account: a row of T_WB_DirectMessage. */
    public static void sendDirectMessage(String personId, String content, String type) throws BOSException {
        try {
            HostDb.update("INSERT INTO T_WB_DirectMessage (FID, FPersonID, FContent, FType, FSendTime) VALUES (?, ?, ?, ?, ?)",
                    java.util.UUID.randomUUID().toString(), personId, content, type, new java.sql.Timestamp(System.currentTimeMillis()));
        } catch (SQLException e) {
            throw new BOSException(e);
        }
    }
}
