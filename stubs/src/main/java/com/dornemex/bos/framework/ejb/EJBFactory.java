// Stand-in for the host class com.dornemex.bos.framework.ejb.EJBFactory.
package com.dornemex.bos.framework.ejb;

import com.dornemex.bos.Context;
import com.dornemex.stub.HostDb;
import java.sql.Connection;
import java.sql.SQLException;

public final class EJBFactory {
    private EJBFactory() {
    }

    /** A connection to the shared database. */
    public static Connection getConnection(Context ctx) throws SQLException {
        return HostDb.connection();
    }
}
