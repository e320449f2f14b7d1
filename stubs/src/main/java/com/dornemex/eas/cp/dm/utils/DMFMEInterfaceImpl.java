// Stand-in for the host class com.dornemex.eas.cp.dm.utils.DMFMEInterfaceImpl.
package com.dornemex.eas.cp.dm.utils;

import com.dornemex.bos.Context;
import com.dornemex.eas.cp.dm.app.FMEPathInfo;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDm;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** The document service's view of the file-management service's save paths. */
public final class DMFMEInterfaceImpl {
    private DMFMEInterfaceImpl() {
    }

    public static List<FMEPathInfo> getFmePaths(Context ctx) throws SQLException {
        List<FMEPathInfo> list = new ArrayList<FMEPathInfo>();
        IRowSet rs = HostDm.query("SELECT FPathID, FDisplayName, FPathName FROM T_FME_SavePath ORDER BY FPathID");
        while (rs.next()) {
            list.add(new FMEPathInfo(rs.getString(1), rs.getString(2), rs.getString(3)));
        }
        return list;
    }
}
