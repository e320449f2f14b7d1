// Stand-in for the host class com.dornemex.eas.util.app.DbUtil.
package com.dornemex.eas.util.app;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import java.sql.SQLException;
import java.util.List;

/** Runs SQL with its parameters on the shared database. */
public final class DbUtil {
    private DbUtil() {
    }

    public static IRowSet executeQuery(Context ctx, String sql) throws BOSException {
        return executeQuery(ctx, sql, null);
    }

    public static IRowSet executeQuery(Context ctx, String sql, Object[] params) throws BOSException {
        try {
            return HostDb.query(sql, params);
        } catch (SQLException e) {
            throw new BOSException(sql, e);
        }
    }

    /** The rows start .. start + length - 1 of the query. */
    public static IRowSet executeQuery(Context ctx, String sql, int start, int length) throws BOSException {
        return executeQuery(ctx, sql + " LIMIT " + length + " OFFSET " + start, null);
    }

    public static IRowSet executeQueryNoTx(Context ctx, String sql) throws BOSException {
        try {
            return HostDb.queryNoTx(sql);
        } catch (SQLException e) {
            throw new BOSException(sql, e);
        }
    }

    public static void execute(Context ctx, String sql) throws BOSException {
        execute(ctx, sql, null);
    }

    public static void execute(Context ctx, String sql, Object[] params) throws BOSException {
        try {
            HostDb.update(sql, params);
        } catch (SQLException e) {
            throw new BOSException(sql, e);
        }
    }

    public static void executeBatch(Context ctx, String sql, List<?> params) throws BOSException {
        for (Object p : params) {
            execute(ctx, sql, (Object[]) p);
        }
    }
}
