// Stand-in for the host class com.dornemex.util.db.SQLUtils.
package com.dornemex.util.db;

import com.dornemex.jdbc.rowset.IRowSet;
import java.sql.Connection;
import java.sql.SQLException;

public final class SQLUtils {
    private SQLUtils() {
    }

    /** Closes the connection, ignoring a failure to close. */
    public static void cleanup(Connection conn) {
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (SQLException e) {
            // nothing left to release
        }
    }

    /** Closes the row set, ignoring a failure to close. */
    public static void cleanup(IRowSet rows) {
        try {
            if (rows != null) {
                rows.close();
            }
        } catch (SQLException e) {
            // nothing left to release
        }
    }
}
