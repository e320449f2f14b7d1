// Stand-in for the host class com.dornemex.eas.cp.eip.sso.util.CloudParamUtil.
package com.dornemex.eas.cp.eip.sso.util;

import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.eas.base.common.DCInfo;
import com.dornemex.eas.cp.common.web.util.DataCenterManager;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import java.sql.SQLException;
import java.util.Locale;

/** Builds a server-side Context for a data center, as the user given (default: the administrator). */
public final class CloudParamUtil {
    private CloudParamUtil() {
    }

    public static Context getContext(String dataCenter, String locale, String userNumber) {
        String number = userNumber == null ? "administrator" : userNumber;
        try {
            IRowSet rs = HostDb.query("SELECT FID FROM T_PM_User WHERE FNumber = ?", number);
            if (!rs.next()) {
                throw new IllegalStateException("no such user: " + number);
            }
            String solution = null;
            for (DCInfo dc : new DataCenterManager(null).getDCList()) {
                if (dc.getNumber().equals(dataCenter)) {
                    solution = dc.getSolutionName();
                }
            }
            return new Context(new ObjectUuidPK(rs.getString("FID")), number, dataCenter, new Locale(locale), solution);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
