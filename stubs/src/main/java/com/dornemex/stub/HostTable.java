// Part of the host stand-in: the one generic table mapper that every business-object stand-in uses.
package com.dornemex.stub;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.dao.IObjectValue;
import com.dornemex.bos.metadata.data.SortType;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.entity.SorterItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.bos.util.BOSUuid;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Maps an Info's properties to the columns of one host table: id to FID, name to FName_l2, number to FNumber,
 * an object property x (or a path x.id) to FxID, any other property x to Fx. Reading maps columns back the same way.
 */
public class HostTable {
    private static final Set<String> KEYWORDS = new HashSet<String>(Arrays.asList(
            "select", "where", "and", "or", "not", "in", "like", "is", "null", "order", "by", "asc", "desc", "between",
            "true", "false", "exists", "from", "escape"));
    private static final java.util.Map<String, Set<String>> COLUMNS = new java.util.concurrent.ConcurrentHashMap<String, Set<String>>();
    private final String table;

    public HostTable(String table) {
        this.table = table;
    }

    public String getTable() {
        return table;
    }

    public static String column(String property) {
        String p = property.trim();
        if (p.equalsIgnoreCase("id")) {
            return "FID";
        }
        if (p.toLowerCase().endsWith(".id")) {
            return "F" + p.substring(0, p.length() - 3).replace('.', '_') + "ID";
        }
        if (p.equalsIgnoreCase("name")) {
            return "FName_l2";
        }
        if (p.equalsIgnoreCase("parent")) {
            return "FParentID";
        }
        return "F" + p.replace('.', '_');
    }

    static String property(String column) {
        String c = column.toUpperCase();
        if (c.equals("FID")) {
            return "id";
        }
        if (c.equals("FNAME_L2")) {
            return "name";
        }
        return c.startsWith("F") ? c.substring(1) : c;
    }

    /** Rows matching a view (filter, sorter, or OQL text). */
    public <T extends HostInfo> List<T> list(Class<T> type, EntityViewInfo view) throws BOSException {
        if (view != null && view.getOql() != null) {
            return list(type, view.getOql());
        }
        List<Object> params = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table);
        if (view != null) {
            String where = where(view.getFilter(), params);
            if (where.length() > 0) {
                sql.append(" WHERE ").append(where);
            }
            String sep = " ORDER BY ";
            for (SorterItemInfo s : view.getSorter()) {
                sql.append(sep).append(column(s.getPropertyName())).append(s.getSortType() == SortType.DESCEND ? " DESC" : "");
                sep = ", ";
            }
            if (view.getTopCount() > 0) {
                sql.append(" LIMIT ").append(view.getTopCount());
            }
        }
        return read(type, sql.toString(), params.toArray());
    }

    /** Rows matching an OQL condition such as "where number = 'x' order by name" (blank: all rows). */
    public <T extends HostInfo> List<T> list(Class<T> type, String oql) throws BOSException {
        return list(type, oql, new Object[0]);
    }

    /** The same, with the values bound to the condition's "?" marks. */
    public <T extends HostInfo> List<T> list(Class<T> type, String oql, Object... params) throws BOSException {
        Set<String> columns;
        try {
            columns = columns();
        } catch (SQLException e) {
            throw new BOSException(table, e);
        }
        // an object property compared with an id ("sealName = 'x'") is its id column
        return read(type, "SELECT * FROM " + table + " " + translate(oql, p -> {
            String col = column(p);
            return !columns.contains(col.toUpperCase()) && columns.contains(col.toUpperCase() + "ID") ? col + "ID" : col;
        }), params);
    }

    public <T extends HostInfo> T get(Class<T> type, String id) throws BOSException {
        List<T> rows = read(type, "SELECT * FROM " + table + " WHERE FID = ?", new Object[] {id});
        return rows.isEmpty() ? null : rows.get(0);
    }

    public boolean exists(FilterInfo filter) throws BOSException {
        List<Object> params = new ArrayList<Object>();
        String where = where(filter, params);
        return !read(HostInfo.class, "SELECT * FROM " + table + (where.length() > 0 ? " WHERE " + where : ""), params.toArray()).isEmpty();
    }

    public boolean exists(String oql) throws BOSException {
        return !list(HostInfo.class, oql).isEmpty();
    }

    /** Inserts or updates the row of the info (a new id is made when it has none); returns the id. */
    public String save(HostInfo info) throws BOSException {
        if (info.getId() == null) {
            info.setId(BOSUuid.create(table.length() > 4 ? table.substring(table.length() - 4) : table));
        }
        try (Connection c = HostDb.connection()) {
            Set<String> columns = columns();
            Set<String> names = new LinkedHashSet<String>();
            List<Object> values = new ArrayList<Object>();
            // first the properties named like their column, then the rest as "x.id" (so a set "xID" beats a read alias "x")
            for (int pass = 0; pass < 2; pass++) {
                for (java.util.Map.Entry<String, Object> e : info.values.entrySet()) {
                    Object v = e.getValue();
                    String col = v instanceof IObjectValue ? column(e.getKey() + ".id") : column(e.getKey());
                    boolean direct = columns.contains(col.toUpperCase());
                    if (direct != (pass == 0)) {
                        continue;
                    }
                    if (!direct) {
                        col = column(e.getKey() + ".id");
                    }
                    if (columns.contains(col.toUpperCase()) && names.add(col.toUpperCase())) {
                        values.add(v instanceof HostInfo ? String.valueOf(((HostInfo) v).getId()) : v);
                    }
                }
            }
            StringBuilder marks = new StringBuilder();
            for (int i = 0; i < values.size(); i++) {
                marks.append(i == 0 ? "?" : ",?");
            }
            String sql = "MERGE INTO " + table + " (" + String.join(",", names) + ") KEY(FID) VALUES (" + marks + ")";
            try (PreparedStatement ps = HostDb.prepare(c, sql, values.toArray())) {
                ps.executeUpdate();
            }
        } catch (SQLException e) {
            throw new BOSException(table, e);
        }
        return info.getId().toString();
    }

    public void delete(String id) throws BOSException {
        try {
            HostDb.update("DELETE FROM " + table + " WHERE FID = ?", id);
        } catch (SQLException e) {
            throw new BOSException(table, e);
        }
    }

    public void delete(FilterInfo filter) throws BOSException {
        List<Object> params = new ArrayList<Object>();
        String where = where(filter, params);
        try {
            HostDb.update("DELETE FROM " + table + (where.length() > 0 ? " WHERE " + where : ""), params.toArray());
        } catch (SQLException e) {
            throw new BOSException(table, e);
        }
    }

    /** The table's column names in upper case, read once per table: the schema scripts have run before any use. */
    private Set<String> columns() throws SQLException {
        Set<String> set = COLUMNS.get(table.toUpperCase());
        if (set == null) {
            set = new HashSet<String>();
            try (Connection c = HostDb.connection(); PreparedStatement ps = c.prepareStatement("SELECT * FROM " + table + " WHERE 1=0");
                    ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    set.add(md.getColumnName(i).toUpperCase());
                }
            }
            COLUMNS.put(table.toUpperCase(), set);
        }
        return set;
    }

    private <T extends HostInfo> List<T> read(Class<T> type, String sql, Object[] params) throws BOSException {
        List<T> list = new ArrayList<T>();
        try (Connection c = HostDb.connection(); PreparedStatement ps = HostDb.prepare(c, sql, params); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                T info = type.newInstance();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    String prop = property(md.getColumnName(i));
                    Object v = rs.getObject(i);
                    v = v instanceof java.sql.Clob ? rs.getString(i) : v; // a CLOB is kept as its text, so a save writes the text back
                    info.values.put(prop, v);
                    if (prop.length() > 2 && prop.endsWith("ID")) {
                        info.values.put(prop.substring(0, prop.length() - 2), v);
                    }
                }
                list.add(info);
            }
        } catch (SQLException | ReflectiveOperationException e) {
            throw new BOSException(sql, e);
        }
        return list;
    }

    /** The SQL condition of a filter; its values go to params. */
    public static String where(FilterInfo filter, List<Object> params) {
        return where(filter, params, HostTable::column);
    }

    /** The SQL condition of a filter, with property names turned into columns by the given mapper. */
    public static String where(FilterInfo filter, List<Object> params, java.util.function.Function<String, String> mapper) {
        if (filter == null || filter.getFilterItems().isEmpty()) {
            return "";
        }
        List<FilterItemInfo> items = filter.getFilterItems();
        Matcher m = Pattern.compile("#(\\d+)").matcher(filter.effectiveMask());
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            FilterItemInfo item = items.get(Integer.parseInt(m.group(1)));
            m.appendReplacement(sb, Matcher.quoteReplacement(condition(item, params, mapper)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static String condition(FilterItemInfo item, List<Object> params, java.util.function.Function<String, String> mapper) {
        if (item.getOql() != null) {
            return "(" + translate(item.getOql(), mapper).replaceFirst("(?i)^where\\s+", "") + ")";
        }
        String col = mapper.apply(item.getPropertyName());
        Object v = item.getCompareValue();
        CompareType type = item.getCompareType() == null ? CompareType.EQUALS : item.getCompareType();
        if (v == null) {
            return col + (type == CompareType.NOTEQUALS ? " IS NOT NULL" : " IS NULL");
        }
        // INNER with SQL text compares against a sub-query
        if (type == CompareType.INNER && v instanceof String && v.toString().trim().toLowerCase().startsWith("select")) {
            return col + " IN (" + v + ")";
        }
        if (type == CompareType.INCLUDE || type == CompareType.INNER) {
            Collection<?> values = v instanceof Collection ? (Collection<?>) v
                    : v instanceof Object[] ? Arrays.asList((Object[]) v) : Arrays.asList(v.toString().replace("'", "").split(","));
            if (values.isEmpty()) {
                return "1=0";
            }
            StringBuilder sb = new StringBuilder(col).append(" IN (");
            String sep = "";
            for (Object o : values) {
                sb.append(sep).append('?');
                params.add(o == null ? null : o.toString().trim());
                sep = ",";
            }
            return sb.append(')').toString();
        }
        params.add(v instanceof HostInfo ? String.valueOf(((HostInfo) v).getId()) : v instanceof BOSUuid ? v.toString() : v instanceof Boolean ? ((Boolean) v ? 1 : 0) : v); // flags are 0/1 columns
        return col + " " + type.toSql() + " ?";
    }

    /** Turns OQL such as "select * where person.id = 'x' and name like '%a%'" into SQL from this table. */
    public static String translate(String oql) {
        return translate(oql, HostTable::column);
    }

    /** The same, with property names turned into columns by the given mapper. */
    public static String translate(String oql, java.util.function.Function<String, String> mapper) {
        if (oql == null || oql.trim().length() == 0) {
            return "";
        }
        String s = oql.trim().replaceFirst("(?is)^select\\s.*?\\s(where|order\\s+by)\\s", "$1 ");
        if (s.toLowerCase().startsWith("select")) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        Matcher m = Pattern.compile("'(?:[^']|'')*'|[A-Za-z_][A-Za-z0-9_.]*|.", Pattern.DOTALL).matcher(s);
        while (m.find()) {
            String t = m.group();
            // a sub-select "(select ...)" is SQL of its own and stays as written
            if (t.equals("(") && s.substring(m.end()).trim().toLowerCase().startsWith("select")) {
                int depth = 0;
                int end = m.start();
                for (; end < s.length() && (depth += s.charAt(end) == '(' ? 1 : s.charAt(end) == ')' ? -1 : 0) > 0; end++) {
                }
                out.append(s, m.start(), Math.min(end + 1, s.length()));
                m.region(Math.min(end + 1, s.length()), s.length());
                continue;
            }
            boolean ident = Character.isLetter(t.charAt(0)) || t.charAt(0) == '_';
            out.append(ident && !KEYWORDS.contains(t.toLowerCase()) ? mapper.apply(t) : t);
        }
        String sql = out.toString().trim();
        String lower = sql.toLowerCase();
        return lower.startsWith("where") || lower.startsWith("order") ? sql : "WHERE " + sql;
    }
}
