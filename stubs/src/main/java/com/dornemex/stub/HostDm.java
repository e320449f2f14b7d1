// Part of the host stand-in: what the document-management (cp.dm) stand-ins share — SQL on the shared database,
// the signed-in user's ids, the person/org/role permission entries of areas, columns, dimensions and documents,
// and sorting and paging of their lists.
package com.dornemex.stub;

import com.dornemex.bos.Context;
import com.dornemex.eas.cp.dm.web.dto.PermInfoDTO;
import com.dornemex.jdbc.rowset.IRowSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Permission entries of an object live in &lt;table&gt;Person (FPersonID), &lt;table&gt;Admin (FAdminID, FIncludeSub) and
 * &lt;table&gt;Role (FRoleID), each with FParentID (the object) and FPermList (comma-separated permission codes).
 */
public final class HostDm {
    private HostDm() {
    }

    public static IRowSet query(String sql, Object... params) {
        try {
            return HostDb.query(sql, params);
        } catch (SQLException e) {
            throw new IllegalStateException(sql, e);
        }
    }

    public static int update(String sql, Object... params) {
        try {
            return HostDb.update(sql, params);
        } catch (SQLException e) {
            throw new IllegalStateException(sql, e);
        }
    }

    /** The first column of every row. */
    public static List<String> column(String sql, Object... params) {
        List<String> list = new ArrayList<String>();
        try {
            IRowSet rs = query(sql, params);
            while (rs.next()) {
                list.add(rs.getString(1));
            }
        } catch (SQLException e) {
            throw new IllegalStateException(sql, e);
        }
        return list;
    }

    /** The first column of the first row, or null. */
    public static String value(String sql, Object... params) {
        List<String> list = column(sql, params);
        return list.isEmpty() ? null : list.get(0);
    }

    public static int count(String sql, Object... params) {
        return Integer.parseInt(value("SELECT COUNT(*) FROM (" + sql + ") c", params));
    }

    public static String userId(Context ctx) {
        return ctx == null || ctx.getCaller() == null ? null : ctx.getCaller().toString();
    }

    public static String personId(Context ctx) {
        return value("SELECT FPersonID FROM T_PM_User WHERE FID = ?", userId(ctx));
    }

    public static String adminId(Context ctx) {
        Object switched = ctx == null ? null : ctx.get(com.dornemex.eas.util.app.ContextUtil.CURRENT_ORG);
        return switched != null ? switched.toString() : value("SELECT FDefOrgUnitID FROM T_PM_User WHERE FID = ?", userId(ctx));
    }

    /** Whether the user holds the function permission (administrators hold every one). */
    public static boolean can(Context ctx, String permItem) {
        try {
            return new com.dornemex.eas.base.permission.IPermission().hasFunctionPermission(ctx.getCaller(), null, permItem);
        } catch (Exception e) {
            return false;
        }
    }

    /** A JSON object of strings as a map (empty for blank text). */
    public static Map<String, String> jsonMap(String json) {
        Map<String, String> map = new HashMap<String, String>();
        if (json != null && json.trim().length() > 0) {
            org.json.JSONObject o = new org.json.JSONObject(json);
            for (Iterator<String> it = o.keys(); it.hasNext();) {
                String k = it.next();
                map.put(k, String.valueOf(o.get(k)));
            }
        }
        return map;
    }

    /**
     * Replaces the permission entries of an object with the JSON maps {id: "perms"} of persons, orgs and roles. An org
     * value may read "perms$...$includeSub"; a key of includeSubMap set to "true" also includes the org's sub-orgs.
     */
    public static void savePerms(String table, String parentId, String personMap, String orgMap, String roleMap, String includeSubMap) {
        Map<String, String> sub = jsonMap(includeSubMap);
        String[][] kinds = {{"Person", "FPersonID", personMap}, {"Admin", "FAdminID", orgMap}, {"Role", "FRoleID", roleMap}};
        for (String[] k : kinds) {
            if (k[2] == null) {
                continue;
            }
            update("DELETE FROM " + table + k[0] + " WHERE FParentID = ?", parentId);
            for (Map.Entry<String, String> e : jsonMap(k[2]).entrySet()) {
                String perms = e.getValue();
                boolean includeSub = "true".equals(sub.get(e.getKey()));
                if (perms.indexOf('$') > -1) {
                    String[] parts = perms.split("\\$");
                    perms = parts[0];
                    includeSub = parts.length > 2 && "true".equals(parts[2]);
                }
                if (perms.length() == 0) {
                    continue;
                }
                if (k[0].equals("Admin")) {
                    update("INSERT INTO " + table + "Admin (FID, FParentID, FAdminID, FPermList, FIncludeSub) VALUES (?,?,?,?,?)",
                            com.dornemex.bos.util.BOSUuid.create("PERM").toString(), parentId, e.getKey(), perms, includeSub ? 1 : 0);
                } else {
                    update("INSERT INTO " + table + k[0] + " (FID, FParentID, " + k[1] + ", FPermList) VALUES (?,?,?,?)",
                            com.dornemex.bos.util.BOSUuid.create("PERM").toString(), parentId, e.getKey(), perms);
                }
            }
        }
    }

    /** The entries of one kind ("Person", "Admin" or "Role") of an object, with the person's, org's or role's name. */
    public static List<PermInfoDTO> perms(String table, String kind, String parentId) {
        String ref = kind.equals("Person") ? "T_BD_Person" : kind.equals("Admin") ? "T_ORG_Admin" : "T_PM_Role";
        String sql = "SELECT e.F" + kind + "ID, r.FNumber, r.FName_l2, e.FPermList, " + (kind.equals("Admin") ? "e.FIncludeSub" : "0")
                + " FROM " + table + kind + " e LEFT JOIN " + ref + " r ON r.FID = e.F" + kind + "ID WHERE e.FParentID = ? ORDER BY r.FNumber";
        List<PermInfoDTO> list = new ArrayList<PermInfoDTO>();
        try {
            IRowSet rs = query(sql, parentId);
            while (rs.next()) {
                PermInfoDTO p = new PermInfoDTO();
                p.setId(rs.getString(1));
                p.setNumber(rs.getString(2));
                p.setName(rs.getString(3));
                p.setPermList(rs.getString(4));
                p.setIncludeSub(rs.getInt(5) == 1);
                list.add(p);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(sql, e);
        }
        return list;
    }

    /**
     * The permission codes the user holds, per object, from the entries naming the user's person, the user's org (or
     * an org above it with FIncludeSub = 1) or a role the user has.
     */
    public static Map<String, Set<String>> userPerms(Context ctx, String table) {
        String sql = "SELECT FParentID, FPermList FROM " + table + "Person WHERE FPersonID = ?"
                + " UNION ALL SELECT e.FParentID, e.FPermList FROM " + table + "Admin e JOIN T_ORG_Admin a ON a.FID = e.FAdminID"
                + " JOIN T_ORG_Admin u ON u.FID = ? WHERE e.FAdminID = u.FID OR (e.FIncludeSub = 1 AND u.FLongNumber LIKE a.FLongNumber || '!%')"
                + " UNION ALL SELECT e.FParentID, e.FPermList FROM " + table + "Role e JOIN T_PM_UserRoleOrg r ON r.FRoleID = e.FRoleID WHERE r.FUserID = ?";
        Map<String, Set<String>> map = new HashMap<String, Set<String>>();
        try {
            IRowSet rs = query(sql, personId(ctx), adminId(ctx), userId(ctx));
            while (rs.next()) {
                Set<String> set = map.get(rs.getString(1));
                if (set == null) {
                    set = new LinkedHashSet<String>();
                    map.put(rs.getString(1), set);
                }
                for (String p : String.valueOf(rs.getString(2)).split(",")) {
                    if (p.trim().length() > 0) {
                        set.add(p.trim());
                    }
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException(sql, e);
        }
        return map;
    }

    /** The entry rows (FParentID = the owner's id) kept under the owner's key, read once. */
    @SuppressWarnings("unchecked")
    public static <I extends HostInfo, C extends HostCollection<I>> C entries(HostInfo owner, String key, C empty, Class<I> type, String table) {
        Object v = owner.get(key);
        if (v instanceof HostCollection) {
            return (C) v;
        }
        if (owner.getId() != null) {
            try {
                for (I i : new HostTable(table).list(type, "where parent = ?", owner.getId().toString())) {
                    empty.add(i);
                }
            } catch (com.dornemex.bos.BOSException e) {
                throw new IllegalStateException(e);
            }
        }
        owner.put(key, empty);
        return empty;
    }

    /** Writes the entries kept under the owner's key (when they were read or set) in place of the stored ones. */
    public static void saveEntries(HostInfo owner, String key, String table) throws com.dornemex.bos.BOSException {
        Object v = owner.get(key);
        if (v instanceof HostCollection) {
            update("DELETE FROM " + table + " WHERE FParentID = ?", owner.getId().toString());
            for (Object o : (HostCollection<?>) v) {
                HostInfo entry = (HostInfo) o;
                entry.put("parent", owner.getId().toString());
                entry.put("parentID", owner.getId().toString());
                new HostTable(table).save(entry);
            }
        }
    }

    /** Every document permission code: 1 view, 2 distribute, 3 edit, 4 publish as portlet, 5 delete, 6 manage permissions. */
    public static final List<String> ALL_PERMS = java.util.Arrays.asList("1", "2", "3", "4", "5", "6");

    /** The codes the user holds on a column: all for a top column user (function permission docArea_maintain). */
    public static Set<String> catPerms(Context ctx, String catId) {
        if (can(ctx, "docArea_maintain")) {
            return new LinkedHashSet<String>(ALL_PERMS);
        }
        Set<String> set = userPerms(ctx, "T_DM_Category").get(catId);
        return set == null ? new LinkedHashSet<String>() : set;
    }

    /**
     * Rows of a document list: the documents d (T_DM_Document, c its column, u its creator) joined with the given
     * tables and matching the condition, in their order; shareId is an SQL expression for the share a row stands for.
     */
    public static List<com.dornemex.eas.cp.dm.web.dto.ContentListDTO> documents(String shareId, String join, String where, Object... params) {
        String sql = "SELECT d.FID, d.FTitle, d.FVersion, d.FState, d.FWFState, d.FCategoryID, c.FName_l2, u.FName_l2, d.FCreateTime, d.FReadCount, "
                + shareId + " FROM T_DM_Document d LEFT JOIN T_DM_Category c ON c.FID = d.FCategoryID LEFT JOIN T_PM_User u ON u.FID = d.FCreatorID "
                + join + " WHERE " + where + " ORDER BY d.FIndex, d.FCreateTime DESC";
        List<com.dornemex.eas.cp.dm.web.dto.ContentListDTO> list = new ArrayList<com.dornemex.eas.cp.dm.web.dto.ContentListDTO>();
        try {
            IRowSet rs = query(sql, params);
            while (rs.next()) {
                com.dornemex.eas.cp.dm.web.dto.ContentListDTO row = new com.dornemex.eas.cp.dm.web.dto.ContentListDTO();
                row.setId(rs.getString(1));
                row.setTitle(rs.getString(2));
                row.setVersion(rs.getString(3));
                row.setState(rs.getInt(4));
                row.setWfState(rs.getInt(5));
                row.setCategoryId(rs.getString(6));
                row.setCategoryName(rs.getString(7));
                row.setCreatorName(rs.getString(8));
                row.setCreateTime(rs.getString(9));
                row.setReadCount(rs.getInt(10));
                row.setShareId(rs.getString(11));
                list.add(row);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(sql, e);
        }
        return list;
    }

    /** An SQL list "(?,?,...)" for the ids, whose values go to params. */
    public static String in(List<String> ids, List<Object> params) {
        StringBuilder sb = new StringBuilder("(''");
        for (String id : ids) {
            sb.append(",?");
            params.add(id);
        }
        return sb.append(')').toString();
    }

    /** Gives the rows of a comma-separated id list FIndex 1, 2, ... in list order. */
    public static void reorder(String table, String ids) {
        if (ids == null) {
            return;
        }
        int i = 0;
        for (String id : ids.split(",")) {
            if (id.trim().length() > 0) {
                update("UPDATE " + table + " SET FIndex = ? WHERE FID = ?", ++i, id.trim());
            }
        }
    }

    /** One past the largest FIndex of the rows matching the condition. */
    public static int nextIndex(String table, String where, Object... params) {
        String max = value("SELECT MAX(FIndex) FROM " + table + " WHERE " + where, params);
        return max == null ? 1 : Integer.parseInt(max) + 1;
    }

    /**
     * The page of the rows the portal's PagingParam names, as the portal's PagingResult (pageNo, pageSize and
     * startIndex read from the param; total = all rows).
     */
    @SuppressWarnings("unchecked")
    public static <T> T page(Object pagingParam, List<?> rows) {
        try {
            int start = 0;
            int size = rows.size();
            if (pagingParam != null) {
                start = (Integer) pagingParam.getClass().getMethod("getStartIndex").invoke(pagingParam);
                size = (Integer) pagingParam.getClass().getMethod("getPageSize").invoke(pagingParam);
            }
            List<Object> page = new ArrayList<Object>(rows.subList(Math.min(Math.max(start, 0), rows.size()),
                    (int) Math.min((long) Math.max(start, 0) + size, rows.size())));
            Class<?> result = Class.forName("com.dornemex.portal.biz.common.dao.PagingResult");
            Class<?> param = Class.forName("com.dornemex.portal.biz.common.dao.PagingParam");
            return (T) result.getConstructor(param, int.class, List.class).newInstance(pagingParam, rows.size(), page);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
