// Stand-in for the host class com.dornemex.eas.cp.dm.web.service.DimManagerService.
package com.dornemex.eas.cp.dm.web.service;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.cp.dm.DimensionInfo;
import com.dornemex.eas.cp.dm.web.dto.ColumnParamsDTO;
import com.dornemex.eas.cp.dm.web.dto.ContentFilterParamDTO;
import com.dornemex.eas.cp.dm.web.dto.ContentListDTO;
import com.dornemex.eas.cp.dm.web.dto.DimF7DTO;
import com.dornemex.eas.cp.dm.web.dto.PermInfoDTO;
import com.dornemex.eas.cp.dm.web.dto.SubDimInfoDTO;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDm;
import com.dornemex.stub.HostTable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import javax.servlet.http.HttpServletRequest;

/**
 * Dimensions (T_DM_Dimension): level 1 dimensions with their admin orgs, the dimensions below them with person,
 * org and role permissions (T_DM_DimensionPerson/Admin/Role), and the documents filed under them
 * (T_DM_DocumentDimension).
 */
public class DimManagerService {
    private static final DimManagerService INSTANCE = new DimManagerService();
    private final HostTable table = new HostTable("T_DM_Dimension");

    public static DimManagerService getInstance() {
        return INSTANCE;
    }

    /** The level 1 dimensions the user administers (all for a top dimension user), in their order. */
    public List<DimensionInfo> getDefaultDimIdListByPerson(Context ctx) {
        if (HostDm.can(ctx, "dimension_maintain")) {
            return list("where level = 1 order by index, number");
        }
        List<DimensionInfo> list = new ArrayList<DimensionInfo>();
        for (DimensionInfo d : list("where level = 1 order by index, number")) {
            if (HostDm.count("SELECT FID FROM T_DM_DimensionAdmin WHERE FParentID = ? AND FAdminID = ?", d.getId().toString(), HostDm.adminId(ctx)) > 0
                    || HostDm.count("SELECT e.FParentID FROM T_DM_Dimension x JOIN T_DM_DimensionPerson e ON e.FParentID = x.FID"
                            + " WHERE x.FLv1dimensionID = ? AND e.FPersonID = ?", d.getId().toString(), HostDm.personId(ctx)) > 0) {
                list.add(d);
            }
        }
        return list;
    }

    /** The dimensions right below pId, in their order. */
    public List<DimensionInfo> getDimIdListByPerson(Context ctx, String pId) {
        return list("where parent = ? order by index, number", pId);
    }

    /** The level 1 dimension, or a new one for an empty id. */
    public DimensionInfo findDimFirstInfo(Context ctx, String dimId) throws BOSException {
        return empty(dimId) ? new DimensionInfo() : table.get(DimensionInfo.class, dimId);
    }

    /** Whether another level 1 dimension has the name. */
    public boolean isExitDimName(Context ctx, String dimId, String dimName) {
        return HostDm.count("SELECT FID FROM T_DM_Dimension WHERE FLevel = 1 AND FName_l2 = ? AND FID <> ?", dimName, empty(dimId) ? "" : dimId) > 0;
    }

    /** Saves a level 1 dimension (a new one is enabled, numbered and put last) and its admin orgs (comma-separated cuId). */
    public DimensionInfo saveFirstDim(Context ctx, String dimId, String dimName, String cuId, String dimDesc, String addType) throws BOSException {
        DimensionInfo info = new DimensionInfo();
        if (empty(dimId)) {
            String id = BOSUuid.create("DMDI").toString();
            String number = freeNumber(null);
            info.setId(BOSUuid.read(id));
            info.setNumber(number);
            info.put("longNumber", number);
            info.put("level", 1);
            info.put("lv1dimensionID", id);
            info.put("isLeaf", 1);
            info.put("state", 1);
            info.put("index", HostDm.nextIndex("T_DM_Dimension", "FLevel = 1"));
        } else {
            info.setId(BOSUuid.read(dimId));
        }
        info.setName(dimName);
        info.put("description_l2", dimDesc);
        String id = table.save(info);
        HostDm.update("DELETE FROM T_DM_DimensionAdmin WHERE FParentID = ?", id);
        if (cuId != null) {
            for (String admin : cuId.split(",")) {
                if (admin.trim().length() > 0) {
                    HostDm.update("INSERT INTO T_DM_DimensionAdmin (FID, FParentID, FAdminID) VALUES (?, ?, ?)", BOSUuid.create("DMDA").toString(), id,
                            admin.trim());
                }
            }
        }
        return table.get(DimensionInfo.class, id);
    }

    /** The dimension; for an empty id a new one below pId (which getParent then gives in full). */
    public DimensionInfo findSubDimByDimId(Context ctx, String dimId, String pId) throws BOSException {
        if (!empty(dimId)) {
            return table.get(DimensionInfo.class, dimId);
        }
        DimensionInfo parent = table.get(DimensionInfo.class, pId);
        DimensionInfo info = new DimensionInfo();
        info.put("parent", parent);
        info.put("lv1dimension", parent.getLv1dimension().getId().toString());
        return info;
    }

    /** The persons given permissions on the dimension; with getSelfPerson the caller's person is listed too. */
    public List<PermInfoDTO> findDimPermPerson(Context ctx, DimensionInfo dim, boolean getSelfPerson) throws SQLException {
        List<PermInfoDTO> list = perms("Person", dim);
        String self = HostDm.personId(ctx);
        boolean listed = false;
        for (PermInfoDTO p : list) {
            listed = listed || p.getId().equals(self);
        }
        if (getSelfPerson && !listed && self != null) {
            IRowSet rs = HostDm.query("SELECT FNumber, FName_l2 FROM T_BD_Person WHERE FID = ?", self);
            PermInfoDTO p = new PermInfoDTO();
            p.setId(self);
            if (rs.next()) {
                p.setNumber(rs.getString(1));
                p.setName(rs.getString(2));
            }
            p.setPermList(String.join(",", HostDm.ALL_PERMS));
            list.add(p);
        }
        return list;
    }

    public List<PermInfoDTO> findDimPermOrg(Context ctx, DimensionInfo dim) {
        return perms("Admin", dim);
    }

    public List<PermInfoDTO> findDimPermRole(Context ctx, DimensionInfo dim) {
        return perms("Role", dim);
    }

    /** Saves a dimension below dto.pId (a new one is enabled, numbered and put last) and its permission entries. */
    public DimensionInfo saveSubDimInfo(Context ctx, SubDimInfoDTO dto, String personMapStr, String orgMapStr, String roleMapStr) throws BOSException {
        DimensionInfo info = new DimensionInfo();
        if (empty(dto.getId())) {
            DimensionInfo parent = table.get(DimensionInfo.class, dto.getpId());
            String number = freeNumber(parent.getId().toString());
            info.setNumber(number);
            info.put("parent", parent.getId().toString());
            info.put("lv1dimensionID", parent.getLv1dimension().getId().toString());
            info.put("longNumber", parent.getLongNumber() + "!" + number);
            info.put("level", parent.getLevel() + 1);
            info.put("isLeaf", 1);
            info.put("state", 1);
            info.put("index", HostDm.nextIndex("T_DM_Dimension", "FParentID = ?", parent.getId().toString()));
        } else {
            info.setId(BOSUuid.read(dto.getId()));
        }
        info.setName(dto.getName());
        info.put("description_l2", dto.getDescription());
        String id = table.save(info);
        HostDm.update("UPDATE T_DM_Dimension SET FIsLeaf = 0 WHERE FID = (SELECT FParentID FROM T_DM_Dimension WHERE FID = ?)", id);
        HostDm.savePerms("T_DM_Dimension", id, personMapStr, orgMapStr, roleMapStr, null);
        return table.get(DimensionInfo.class, id);
    }

    public void enableDim(Context ctx, String dimId) {
        HostDm.update("UPDATE T_DM_Dimension SET FState = 1 WHERE FID = ?", dimId);
    }

    public void disableDim(Context ctx, String dimId) {
        HostDm.update("UPDATE T_DM_Dimension SET FState = 0 WHERE FID = ?", dimId);
    }

    /**
     * Deletes a disabled dimension with the dimensions below it: "success", else "dimnull" (it is enabled),
     * "hassubenable" (one below is enabled) or "hasDoc" (documents are filed under it or below).
     */
    public String deleteDim(Context ctx, String dimId) throws SQLException {
        IRowSet rs = HostDm.query("SELECT FState, FLongNumber, FLv1dimensionID, FParentID FROM T_DM_Dimension WHERE FID = ?", dimId);
        if (!rs.next() || rs.getInt(1) == 1) {
            return "dimnull";
        }
        String subtree = "FLv1dimensionID = ? AND FLongNumber LIKE ?";
        Object[] params = {rs.getString(3), rs.getString(2) + "!%"};
        if (HostDm.count("SELECT FID FROM T_DM_Dimension WHERE FState = 1 AND " + subtree, params) > 0) {
            return "hassubenable";
        }
        if (HostDm.count("SELECT FID FROM T_DM_DocumentDimension WHERE FDimension = ? OR FDimension IN (SELECT FID FROM T_DM_Dimension WHERE "
                + subtree + ")", dimId, params[0], params[1]) > 0) {
            return "hasDoc";
        }
        for (String id : HostDm.column("SELECT FID FROM T_DM_Dimension WHERE FID = ? OR " + subtree, dimId, params[0], params[1])) {
            for (String t : new String[] {"T_DM_DimensionPerson", "T_DM_DimensionAdmin", "T_DM_DimensionRole"}) {
                HostDm.update("DELETE FROM " + t + " WHERE FParentID = ?", id);
            }
            HostDm.update("DELETE FROM T_DM_Dimension WHERE FID = ?", id);
        }
        leaf(rs.getString(4));
        return "success";
    }

    /** The enabled level 1 dimensions. */
    public List<DimensionInfo> findDimList4F7(Context ctx) {
        return list("where level = 1 and state = 1 order by index, number");
    }

    /** Enabled dimensions: all ("checked" searchAllArea), or those right below pId (or below the level 1 dimension). */
    public List<DimensionInfo> findSubDimList4F7(Context ctx, DimF7DTO param) {
        String key = param == null || empty(param.getKeyWord()) ? null : "%" + param.getKeyWord() + "%";
        String byKey = key == null ? "" : " and name like ?";
        if (param == null || "checked".equals(param.getSearchAllArea())) {
            return list("where state = 1" + byKey + " order by lv1dimension.id, longNumber", key == null ? new Object[0] : new Object[] {key});
        }
        String parent = !empty(param.getpId()) && !"DIM_ROOT".equals(param.getpId()) ? param.getpId() : param.getLv1DimId();
        return list("where state = 1 and parent = ?" + byKey + " order by index, number", key == null ? new Object[] {parent} : new Object[] {parent, key});
    }

    /** The current documents filed under the dimension cfParamDto.cateId (and the dimensions below it with includeSub). */
    public <T> T findDocList(Context ctx, ContentFilterParamDTO filter, Object pagingParam) throws SQLException {
        String dimId = filter.getCateId();
        String key = empty(filter.getKeyWord()) ? null : "%" + filter.getKeyWord() + "%";
        List<ContentListDTO> rows = HostDm.documents("NULL", "JOIN T_DM_DocumentDimension dd ON dd.FParentID = d.FID",
                "d.FIsHistory = 0 AND d.FState <> 2 AND (dd.FDimension = ? OR (? = 1 AND dd.FDimension IN (SELECT s.FID FROM T_DM_Dimension s"
                        + " JOIN T_DM_Dimension p ON p.FID = ? WHERE s.FLv1dimensionID = p.FLv1dimensionID AND s.FLongNumber LIKE p.FLongNumber || '!%')))"
                        + " AND (CAST(? AS VARCHAR) IS NULL OR d.FTitle LIKE ?)",
                dimId, filter.isIncludeSub() ? 1 : 0, dimId, key, key);
        return HostDm.page(pagingParam, rows);
    }

    public void saveLv1DimSort(HttpServletRequest request, Context ctx, String ids, String pId) {
        HostDm.reorder("T_DM_Dimension", ids);
    }

    public void saveSubDimSort(Context ctx, String ids, String pId) {
        HostDm.reorder("T_DM_Dimension", ids);
    }

    /** Moves the dimension, with those below it, below the target, last. */
    public void moveInNode(Context ctx, String sourceId, String targetId) throws SQLException {
        move(sourceId, targetId);
    }

    /** Moves the dimension beside the target (under the target's parent) and orders that parent's dimensions as ids lists. */
    public void moveInParentNode(Context ctx, String sourceId, String targetId, ColumnParamsDTO params, String ids) throws SQLException {
        String parent = HostDm.value("SELECT FParentID FROM T_DM_Dimension WHERE FID = ?", targetId);
        if (parent != null && !parent.equals(HostDm.value("SELECT FParentID FROM T_DM_Dimension WHERE FID = ?", sourceId))) {
            move(sourceId, parent);
        }
        HostDm.reorder("T_DM_Dimension", ids);
    }

    private void move(String sourceId, String parentId) throws SQLException {
        IRowSet old = HostDm.query("SELECT FLongNumber, FLevel, FLv1dimensionID, FParentID FROM T_DM_Dimension WHERE FID = ?", sourceId);
        IRowSet parent = HostDm.query("SELECT FLongNumber, FLevel, FLv1dimensionID FROM T_DM_Dimension WHERE FID = ?", parentId);
        if (!old.next() || !parent.next()) {
            return;
        }
        String number = freeNumber(parentId);
        String newLong = parent.getString(1) + "!" + number;
        HostDm.update("UPDATE T_DM_Dimension SET FLongNumber = ? || SUBSTRING(FLongNumber, ?), FLevel = FLevel + ?, FLv1dimensionID = ?"
                + " WHERE FLv1dimensionID = ? AND (FID = ? OR FLongNumber LIKE ?)", newLong, old.getString(1).length() + 1,
                parent.getInt(2) + 1 - old.getInt(2), parent.getString(3), old.getString(3), sourceId, old.getString(1) + "!%");
        HostDm.update("UPDATE T_DM_Dimension SET FParentID = ?, FNumber = ?, FIndex = ? WHERE FID = ?", parentId, number,
                HostDm.nextIndex("T_DM_Dimension", "FParentID = ?", parentId), sourceId);
        leaf(old.getString(4));
        leaf(parentId);
    }

    /** Sets FIsLeaf of the dimension from whether any dimension is below it. */
    private static void leaf(String id) {
        if (id != null) {
            HostDm.update("UPDATE T_DM_Dimension SET FIsLeaf = CASE WHEN EXISTS (SELECT 1 FROM T_DM_Dimension c WHERE c.FParentID = ?) THEN 0 ELSE 1 END"
                    + " WHERE FID = ?", id, id);
        }
    }

    /** A number no dimension under the parent (null: no level 1 dimension) has yet: 001, 002, ... */
    private static String freeNumber(String parentId) {
        for (int i = 1;; i++) {
            String n = String.format("%03d", i);
            if (HostDm.count(parentId == null ? "SELECT FID FROM T_DM_Dimension WHERE FLevel = 1 AND FNumber = ?"
                    : "SELECT FID FROM T_DM_Dimension WHERE FParentID = ? AND FNumber = ?", parentId == null ? new Object[] {n} : new Object[] {parentId, n}) == 0) {
                return n;
            }
        }
    }

    private List<DimensionInfo> list(String oql, Object... params) {
        try {
            return table.list(DimensionInfo.class, oql, params);
        } catch (BOSException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<PermInfoDTO> perms(String kind, DimensionInfo dim) {
        return dim == null || dim.getId() == null ? new ArrayList<PermInfoDTO>() : HostDm.perms("T_DM_Dimension", kind, dim.getId().toString());
    }

    private static boolean empty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
