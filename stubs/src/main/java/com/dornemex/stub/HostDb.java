// Part of the host stand-in: the one shared database (H2) that the host tables and the portal's tables live in.
package com.dornemex.stub;

import com.dornemex.jdbc.rowset.IRowSet;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import javax.sql.DataSource;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;
import org.h2.jdbcx.JdbcDataSource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.jdbc.datasource.TransactionAwareDataSourceProxy;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.orm.jpa.EntityManagerHolder;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * The JDBC URL is the setting "jdbc.url": a system property, else portal-db.properties on the class path,
 * else an in-memory database. On first use every classpath script db/*.sql runs, in file-name order.
 * Its connections are those of the caller's Spring transaction on this data source (bean "dnx"), else its own.
 */
public final class HostDb {
    private static final javax.sql.rowset.RowSetFactory ROW_SETS = rowSetFactory();
    private static DataSource dataSource;
    private static DataSource txDataSource;

    private HostDb() {
    }

    public static synchronized DataSource dataSource() {
        if (dataSource == null) {
            Properties p = new Properties();
            try (InputStream in = HostDb.class.getResourceAsStream("/portal-db.properties")) {
                if (in != null) {
                    p.load(in);
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            JdbcDataSource ds = new JdbcDataSource();
            ds.setURL(System.getProperty("jdbc.url", p.getProperty("jdbc.url", "jdbc:h2:mem:portal;DB_CLOSE_DELAY=-1;CASE_INSENSITIVE_IDENTIFIERS=TRUE")));
            ds.setUser(p.getProperty("jdbc.username", "sa"));
            ds.setPassword(p.getProperty("jdbc.password", ""));
            try {
                Resource[] scripts = new PathMatchingResourcePatternResolver().getResources("classpath*:db/*.sql");
                java.util.Arrays.sort(scripts, (a, b) -> a.getFilename().compareTo(b.getFilename()));
                ResourceDatabasePopulator populator = new ResourceDatabasePopulator(scripts);
                populator.setSqlScriptEncoding("UTF-8");
                populator.execute(ds);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            dataSource = ds;
            txDataSource = new TransactionAwareDataSourceProxy(ds);
        }
        return dataSource;
    }

    private static javax.sql.rowset.RowSetFactory rowSetFactory() {
        try {
            return RowSetProvider.newFactory();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The transaction's connection (taken and released through DataSourceUtils: close() releases it), else a new one.
     * The transaction's pending JPA writes are flushed first, so the SQL sees them.
     */
    public static Connection connection() throws SQLException {
        dataSource();
        if (TransactionSynchronizationManager.isActualTransactionActive()) {
            for (Object r : TransactionSynchronizationManager.getResourceMap().values()) {
                if (r instanceof EntityManagerHolder) {
                    ((EntityManagerHolder) r).getEntityManager().flush();
                }
            }
        }
        return txDataSource.getConnection();
    }

    /** Runs a query with its parameters and returns the rows as an IRowSet. */
    public static IRowSet query(String sql, Object... params) throws SQLException {
        return query(connection(), sql, params);
    }

    /** Runs a query on a connection of its own, outside the caller's transaction. */
    public static IRowSet queryNoTx(String sql) throws SQLException {
        return query(dataSource().getConnection(), sql, null);
    }

    private static IRowSet query(Connection con, String sql, Object[] params) throws SQLException {
        try (Connection c = con; PreparedStatement ps = prepare(c, sql, params); ResultSet rs = ps.executeQuery()) {
            CachedRowSet rows = ROW_SETS.createCachedRowSet();
            rows.populate(labelled(rs));
            return (IRowSet) Proxy.newProxyInstance(IRowSet.class.getClassLoader(), new Class<?>[] {IRowSet.class}, (proxy, m, args) -> {
                // past the last row next() keeps answering false, as the host's row set does (a CachedRowSet throws)
                if ("next".equals(m.getName()) && (rows.size() == 0 || rows.isAfterLast())) {
                    return false;
                }
                Object r = invoke(rows, m, args);
                return r instanceof javax.sql.rowset.serial.SerialBlob ? new com.dornemex.jdbc.rowset.impl.SerialBlob((java.sql.Blob) r) : r;
            });
        }
    }

    /** The rows with each column named by its label, so a column is read by the alias the SQL gives it. */
    private static ResultSet labelled(ResultSet rs) throws SQLException {
        java.sql.ResultSetMetaData md = rs.getMetaData();
        Object labels = Proxy.newProxyInstance(HostDb.class.getClassLoader(), new Class<?>[] {java.sql.ResultSetMetaData.class},
                (proxy, m, args) -> "getColumnName".equals(m.getName()) ? md.getColumnLabel((Integer) args[0]) : invoke(md, m, args));
        return (ResultSet) Proxy.newProxyInstance(HostDb.class.getClassLoader(), new Class<?>[] {ResultSet.class},
                (proxy, m, args) -> "getMetaData".equals(m.getName()) ? labels : invoke(rs, m, args));
    }

    private static Object invoke(Object target, java.lang.reflect.Method m, Object[] args) throws Throwable {
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** Runs an update with its parameters; returns the row count. */
    public static int update(String sql, Object... params) throws SQLException {
        try (Connection c = connection(); PreparedStatement ps = prepare(c, sql, params)) {
            return ps.executeUpdate();
        }
    }

    static PreparedStatement prepare(Connection c, String sql, Object[] params) throws SQLException {
        // JDBC date/time escapes written without a space ({ts'...'}) are given the space H2 needs; SQL Server's
        // "DISTINCT TOP n" is written in the order H2 takes
        PreparedStatement ps = c.prepareStatement(sql.replaceAll("\\{(ts|d|t)'", "{$1 '").replaceAll("(?i)\\bDISTINCT\\s+TOP\\s+(\\d+)", "TOP $1 DISTINCT"));
        for (int i = 0; params != null && i < params.length; i++) {
            Object v = params[i];
            if (v instanceof java.util.Date && !(v instanceof java.sql.Timestamp) && !(v instanceof java.sql.Date)) {
                v = new java.sql.Timestamp(((java.util.Date) v).getTime());
            } else if (v != null && !(v instanceof Number || v instanceof String || v instanceof Boolean
                    || v instanceof java.util.Date || v instanceof byte[] || v instanceof java.sql.Blob || v instanceof InputStream)) {
                v = v.toString();
            }
            ps.setObject(i + 1, v);
        }
        return ps;
    }
}
