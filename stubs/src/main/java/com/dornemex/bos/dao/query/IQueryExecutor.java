// Stand-in for the host class com.dornemex.bos.dao.query.IQueryExecutor.
package com.dornemex.bos.dao.query;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.metadata.IMetaDataPK;
import com.dornemex.bos.metadata.data.SortType;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.SorterItemInfo;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import com.dornemex.stub.HostTable;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a host metadata query. Each query is a SELECT in the class-path file query/&lt;full name&gt;.sql whose column
 * aliases are the query's property paths (e.g. "creator.name"); the view's filter and sorter name those paths.
 * A file holding "count of &lt;full name&gt;" is the row count of that query under the same filter. Header lines of a
 * file: "-- distinct" gives one row per distinct value of the selected properties (as a query with entry fields in its
 * filter only does); "-- enum &lt;property&gt; &lt;enum class&gt;" names an enum column that the option isAutoTranslateEnum
 * turns into a BizEnumValueDTO.
 */
public class IQueryExecutor {
    /** Query options; the stand-in returns raw values, so they are kept but change nothing. */
    public static class Option {
        public boolean isAutoIgnoreZero;
        public boolean isAutoTranslateEnum;
        public boolean isAutoTranslateBoolean;
        public boolean isIgnoreOrder;
        public boolean isIgnorePermissionCheck;
        public int pageCount;
    }

    private static final Map<com.dornemex.util.Uuid, Integer> OPENED = new java.util.concurrent.ConcurrentHashMap<com.dornemex.util.Uuid, Integer>();
    private final IMetaDataPK queryPK;
    private final Option option = new Option();
    private EntityViewInfo view;

    IQueryExecutor(IMetaDataPK queryPK) {
        this.queryPK = queryPK;
    }

    public Option option() {
        return option;
    }

    public void setObjectView(EntityViewInfo view) {
        this.view = view;
    }

    /** The view given as OQL text, e.g. "where state = 1 order by name". */
    public void setObjectView(String oql) {
        this.view = new EntityViewInfo(oql);
    }

    /** The query's SQL with the filter values written in, as the host hands it back. */
    public String getSQL() throws BOSException {
        List<Object> params = new ArrayList<Object>();
        String sql = build(params);
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (char ch : sql.toCharArray()) {
            sb.append(ch == '?' && i < params.size() ? literal(params.get(i++)) : String.valueOf(ch));
        }
        return sb.toString();
    }

    private static String literal(Object v) {
        if (v == null) {
            return "NULL";
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? "1" : "0";
        }
        if (v instanceof Number) {
            return v.toString();
        }
        if (v instanceof java.util.Date) {
            return "TIMESTAMP '" + new java.sql.Timestamp(((java.util.Date) v).getTime()) + "'";
        }
        return "'" + v.toString().replace("'", "''") + "'";
    }

    public IRowSet executeQuery() throws BOSException {
        return run(-1, -1);
    }

    public IRowSet executeQuery(int start, int length) throws BOSException {
        return run(start, length);
    }

    /** Runs the query for rows start..start+length; the map holds them under "rowSet". */
    public Map<String, Object> doAllQueryTask(com.dornemex.util.Uuid id, int start, int length, Object selector, boolean all, Object param) throws BOSException {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("rowSet", run(start, length));
        return map;
    }

    /** Runs the query and keeps its row count under a new id until released. */
    public com.dornemex.util.Uuid openQuery() throws BOSException {
        com.dornemex.util.Uuid id = com.dornemex.util.Uuid.create();
        List<Object> params = new ArrayList<Object>();
        String sql = "SELECT COUNT(*) FROM (" + build(params) + ") c";
        try {
            IRowSet rs = HostDb.query(sql, params.toArray());
            rs.next();
            OPENED.put(id, rs.getInt(1));
        } catch (SQLException e) {
            throw new BOSException(sql, e);
        }
        return id;
    }

    public int getRowCount(com.dornemex.util.Uuid id) throws BOSException {
        Integer count = OPENED.get(id);
        if (count == null) {
            throw new BOSException("query not open: " + id);
        }
        return count;
    }

    public void releaseQueryCache(com.dornemex.util.Uuid id) {
        OPENED.remove(id);
    }

    private IRowSet run(int start, int length) throws BOSException {
        List<Object> params = new ArrayList<Object>();
        String sql = build(params) + (length >= 0 ? " LIMIT " + length + " OFFSET " + Math.max(start, 0) : "");
        try {
            IRowSet rows = HostDb.query(sql, params.toArray());
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?m)^-- enum (\\S+) (\\S+)\\s*$").matcher(option.isAutoTranslateEnum ? text() : "");
            while (m.find()) {
                translate(rows, m.group(1), m.group(2));
            }
            return rows;
        } catch (SQLException e) {
            throw new BOSException(sql, e);
        }
    }

    /** Replaces the stored values of an enum column by their BizEnumValueDTO (a column the rows lack is left). */
    private static void translate(IRowSet rows, String property, String enumClass) throws SQLException, BOSException {
        int column;
        try {
            column = rows.findColumn(property);
        } catch (SQLException e) {
            return;
        }
        try {
            java.lang.reflect.Method getEnum = Class.forName(enumClass).getMethod("getEnum", int.class);
            while (rows.next()) {
                Object v = rows.getObject(column);
                com.dornemex.stub.HostIntEnum e = v == null ? null : (com.dornemex.stub.HostIntEnum) getEnum.invoke(null, Integer.parseInt(v.toString()));
                if (e != null) {
                    rows.updateObject(column, new BizEnumValueDTO(e.getValue(), e.getName(), e.getAlias()));
                }
            }
            rows.beforeFirst();
        } catch (ReflectiveOperationException e) {
            throw new BOSException(enumClass, e);
        }
    }

    private String build(List<Object> params) throws BOSException {
        String base = text();
        if (base.startsWith("count of ")) {
            IQueryExecutor inner = new IQueryExecutor(new com.dornemex.bos.metadata.MetaDataPK(base.substring(9).trim()));
            inner.option.isIgnoreOrder = true;
            inner.view = view;
            return "SELECT COUNT(*) AS \"count\" FROM (" + inner.build(params) + ") c";
        }
        Map<String, String> aliases = aliases(base);
        java.util.function.Function<String, String> col = p -> {
            String a = aliases.get(p.trim().toLowerCase());
            if (a == null) {
                a = aliases.get(p.trim().toLowerCase().replaceFirst("\\.id$", ""));
            }
            if (a == null) {
                throw new IllegalArgumentException("query " + queryPK + " has no property " + p);
            }
            return "q.\"" + a + "\"";
        };
        StringBuilder sql = new StringBuilder("SELECT *");
        if (base.matches("(?s)(--[^\\n]*\\n)*-- distinct\\s*\\n.*") && view != null && !view.getSelector().isEmpty()) {
            sql = new StringBuilder("SELECT DISTINCT ");
            for (int i = 0; i < view.getSelector().size(); i++) {
                sql.append(i == 0 ? "" : ", ").append(col.apply(view.getSelector().get(i).getPropertyName()));
            }
        }
        sql.append(" FROM (").append(base).append(") q");
        if (view != null && view.getOql() != null) {
            sql.append(' ').append(HostTable.translate(view.getOql(), col));
        } else if (view != null) {
            String where = HostTable.where(view.getFilter(), params, col);
            if (where.length() > 0) {
                sql.append(" WHERE ").append(where);
            }
            String sep = " ORDER BY ";
            for (SorterItemInfo s : view.getSorter()) {
                if (!option.isIgnoreOrder) {
                    sql.append(sep).append(col.apply(s.getPropertyName())).append(s.getSortType() == SortType.DESCEND ? " DESC" : "");
                    sep = ", ";
                }
            }
        }
        return sql.toString();
    }

    private String text() throws BOSException {
        String name = "/query/" + queryPK.getFullName() + ".sql";
        try (InputStream in = IQueryExecutor.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new BOSException("no stand-in query " + name);
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8).trim().replaceAll(";\\s*$", "");
        } catch (java.io.IOException e) {
            throw new BOSException(name, e);
        }
    }

    private static Map<String, String> aliases(String base) throws BOSException {
        Map<String, String> map = new HashMap<String, String>();
        try (Connection c = HostDb.connection(); PreparedStatement ps = c.prepareStatement("SELECT * FROM (" + base + ") q WHERE 1=0")) {
            ResultSetMetaData md = ps.executeQuery().getMetaData();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                map.put(md.getColumnLabel(i).toLowerCase(), md.getColumnLabel(i));
            }
        } catch (SQLException e) {
            throw new BOSException(base, e);
        }
        return map;
    }
}
