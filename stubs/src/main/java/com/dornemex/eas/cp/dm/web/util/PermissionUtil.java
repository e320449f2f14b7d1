// Stand-in for the host class com.dornemex.eas.cp.dm.web.util.PermissionUtil.
package com.dornemex.eas.cp.dm.web.util;

import com.dornemex.bos.Context;
import com.dornemex.stub.HostDm;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.servlet.http.HttpServletRequest;

/**
 * Document permissions of the signed-in user. A top column (dimension) user — one holding the function permission
 * docArea_maintain (dimension_maintain) — holds every permission code on every column (dimension); other users hold
 * the codes their person, org or roles are given on a column (T_DM_CategoryPerson/Admin/Role) or a document.
 */
public final class PermissionUtil {
    /** Column permissions per user, as initPermListCache last read them. */
    private static final Map<String, Map<String, Set<String>>> CAT_PERMS = new ConcurrentHashMap<String, Map<String, Set<String>>>();

    private PermissionUtil() {
    }

    public static String getCurrentUserIdentity(Context ctx) {
        return HostDm.userId(ctx);
    }

    /** Keeps in the session whether the user is a top column user and a top dimension user. */
    public static void generateCurrentUserPermission(HttpServletRequest request, Context ctx) {
        request.getSession().setAttribute(getCurrentUserIdentity(ctx) + "_isTopCatUser", HostDm.can(ctx, "docArea_maintain"));
        request.getSession().setAttribute(getCurrentUserIdentity(ctx) + "_isTopDimUser", HostDm.can(ctx, "dimension_maintain"));
    }

    public static boolean isTopCatUser(HttpServletRequest request, Context ctx) {
        if (RequestUtil.getSessionValue(request, getCurrentUserIdentity(ctx) + "_isTopCatUser") == null) {
            generateCurrentUserPermission(request, ctx);
        }
        return Boolean.TRUE.equals(RequestUtil.getSessionValue(request, getCurrentUserIdentity(ctx) + "_isTopCatUser"));
    }

    public static boolean isTopDimUser(HttpServletRequest request, Context ctx) {
        if (RequestUtil.getSessionValue(request, getCurrentUserIdentity(ctx) + "_isTopDimUser") == null) {
            generateCurrentUserPermission(request, ctx);
        }
        return Boolean.TRUE.equals(RequestUtil.getSessionValue(request, getCurrentUserIdentity(ctx) + "_isTopDimUser"));
    }

    /** Reads the user's column permissions again. */
    public static void initPermListCache(Context ctx) {
        CAT_PERMS.put(getCurrentUserIdentity(ctx), HostDm.userPerms(ctx, "T_DM_Category"));
    }

    /**
     * Per doc area, the columns of the given table in which the user holds one of the permission codes (a top column
     * user: every column of the area).
     */
    public static Map<String, Set<String>> getHasPermCatIdMap(Context ctx, Set<String> perms, Set<String> areaIds, String table) {
        if (!CAT_PERMS.containsKey(getCurrentUserIdentity(ctx))) {
            initPermListCache(ctx);
        }
        Map<String, Set<String>> held = CAT_PERMS.get(getCurrentUserIdentity(ctx));
        boolean top = HostDm.can(ctx, "docArea_maintain");
        Map<String, Set<String>> map = new HashMap<String, Set<String>>();
        for (String areaId : areaIds) {
            Set<String> cats = new LinkedHashSet<String>();
            for (String cat : HostDm.column("SELECT FID FROM " + table + " WHERE FDocAreaID = ? ORDER BY FLongNumber", areaId)) {
                Set<String> codes = held.get(cat);
                if (top || codes != null && !java.util.Collections.disjoint(codes, perms)) {
                    cats.add(cat);
                }
            }
            map.put(areaId, cats);
        }
        return map;
    }

    /** The permission codes the user is given on any of the documents (comma-separated ids), comma-separated. */
    public static String getPermissionByDocIds(Context ctx, String docIds) {
        Set<String> codes = new LinkedHashSet<String>();
        if (docIds != null) {
            Map<String, Set<String>> held = HostDm.userPerms(ctx, "T_DM_Document");
            for (String id : docIds.split(",")) {
                if (held.containsKey(id.trim())) {
                    codes.addAll(held.get(id.trim()));
                }
            }
        }
        return String.join(",", codes);
    }

    /** Whether the user holds the code on the document itself, or the other code on its column. */
    public static boolean hasSpecialPermOrCategoryPerm(Context ctx, String docId, String catId, String docPerm, String catPerm) {
        Set<String> doc = HostDm.userPerms(ctx, "T_DM_Document").get(docId);
        return doc != null && doc.contains(docPerm) || HostDm.catPerms(ctx, catId).contains(catPerm);
    }
}
