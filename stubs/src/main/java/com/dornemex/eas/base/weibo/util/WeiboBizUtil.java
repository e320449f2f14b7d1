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
}
