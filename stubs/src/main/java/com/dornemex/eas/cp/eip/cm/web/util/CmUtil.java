// Stand-in for the host class com.dornemex.eas.cp.eip.cm.web.util.CmUtil.
package com.dornemex.eas.cp.eip.cm.web.util;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import javax.servlet.http.HttpServletRequest;

public final class CmUtil {
    private CmUtil() {
    }

    /** The ids of the roles the user holds (T_PM_UserRoleOrg). */
    public static Set<String> getUserRolePerm(Context ctx, String userId) throws BOSException {
        Set<String> roles = new HashSet<String>();
        try {
            IRowSet rs = HostDb.query("SELECT DISTINCT FRoleID FROM T_PM_UserRoleOrg WHERE FUserID = ?", userId);
            while (rs.next()) {
                roles.add(rs.getString(1));
            }
        } catch (SQLException e) {
            throw new BOSException(e);
        }
        return roles;
    }

    /** The archive documents of the rows that the signed-in user has read (T_ARCM_ReadRecord), id to id. */
    public static HashMap<String, String> getArcmReadRecord(HttpServletRequest request, IRowSet rows) throws SQLException {
        Context ctx = WebContextUtil.getEasContext(request);
        HashMap<String, String> read = new HashMap<String, String>();
        IRowSet rs = HostDb.query("SELECT FDocID FROM T_ARCM_ReadRecord WHERE FUserID = ?", ctx == null ? null : String.valueOf(ctx.getCaller()));
        while (rs.next()) {
            read.put(rs.getString(1), rs.getString(1));
        }
        return read;
    }
}
