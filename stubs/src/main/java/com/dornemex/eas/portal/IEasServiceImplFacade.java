// Stand-in for the host class com.dornemex.eas.portal.IEasServiceImplFacade.
package com.dornemex.eas.portal;

import com.dornemex.bos.BOSException;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/** The host's portal services. The stand-in keeps no per-user menu rights: every available menu item is permitted. */
public class IEasServiceImplFacade {
    /** Ids of the permitted main menu items (value "1"); withAll adds the unavailable ones. */
    public Map<String, String> getPermessionArrayExt(boolean withAll) throws BOSException {
        try {
            IRowSet rs = HostDb.query("SELECT FID FROM T_PM_MainMenuItem" + (withAll ? "" : " WHERE FAvailable = 1"));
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
