// Stand-in for the host class com.dornemex.eas.portal.IEasServiceImplFacade.
package com.dornemex.eas.portal;

import com.dornemex.bos.BOSException;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * The host's portal services. A menu item is permitted to the calling user when it needs no permission item
 * (FPermItemID), when he is an administrator, or when a role he has grants the item (as IPermission decides).
 */
public class IEasServiceImplFacade {
    /** Ids of the calling user's permitted main menu items (value "1"); withAll adds the unavailable ones. */
    public Map<String, String> getPermessionArrayExt(boolean withAll) throws BOSException {
        com.dornemex.bos.Context ctx = com.dornemex.stub.HostSession.current();
        try {
            IRowSet rs = HostDb.query("SELECT m.FID FROM T_PM_MainMenuItem m WHERE (? = 1 OR m.FAvailable = 1) AND (m.FPermItemID IS NULL"
                    + " OR EXISTS (SELECT 1 FROM T_PM_User u WHERE u.FID = ? AND (u.FIsAdmin = 1 OR EXISTS (SELECT 1 FROM T_PM_UserRoleOrg ur"
                    + " JOIN T_PM_RolePerm rp ON rp.FRoleID = ur.FRoleID WHERE ur.FUserID = u.FID AND rp.FPermItemID = m.FPermItemID))))",
                    withAll ? 1 : 0, ctx == null || ctx.getCaller() == null ? null : ctx.getCaller().toString());
            Map<String, String> ids = new HashMap<String, String>();
            while (rs.next()) {
                ids.put(rs.getString(1), "1");
            }
            return ids;
        } catch (SQLException e) {
            throw new BOSException(e);
        }
    }
}
