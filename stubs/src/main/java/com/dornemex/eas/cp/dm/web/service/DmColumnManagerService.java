// Stand-in for the host class com.dornemex.eas.cp.dm.web.service.DmColumnManagerService.
package com.dornemex.eas.cp.dm.web.service;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.cp.dm.CategoryCollection;
import com.dornemex.eas.cp.dm.CategoryInfo;
import com.dornemex.eas.cp.dm.DimensionInfo;
import com.dornemex.eas.cp.dm.DocAreaInfo;
import com.dornemex.eas.cp.dm.DocManageParametersSetInfo;
import com.dornemex.eas.cp.dm.app.ProcessInfo;
import com.dornemex.eas.cp.dm.web.dto.ColumnF7DTO;
import com.dornemex.eas.cp.dm.web.dto.ColumnInfoDTO;
import com.dornemex.eas.cp.dm.web.dto.ColumnParamsDTO;
import com.dornemex.eas.cp.dm.web.dto.CtrlUnitInfoDTO;
import com.dornemex.eas.cp.dm.web.dto.PermInfoDTO;
import com.dornemex.eas.cp.dm.web.util.PermissionUtil;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDm;
import com.dornemex.stub.HostInfo;
import com.dornemex.stub.HostTable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import javax.servlet.http.HttpServletRequest;

/**
 * Doc areas (T_DM_DocArea) and their column trees (T_DM_Category): reading, saving, sorting, moving, enabling and
 * deleting them, their permission entries, and the column pickers. Built with the doc areas the caller may see (null:
 * all).
 */
public class DmColumnManagerService {
    /** The one row of t_dm_DocManageParametersSet. */
    private static final String PARAMETERS_ID = "nDz0XDd6SnKFCh82gWEx7BgOPPE=";
    private final List<String> areaIdList;

    public DmColumnManagerService(List<String> areaIdList) {
        this.areaIdList = areaIdList;
    }

    public DocManageParametersSetInfo getEnterpriseDocName(Context ctx) throws BOSException {
        return new HostTable("t_dm_DocManageParametersSet").get(DocManageParametersSetInfo.class, PARAMETERS_ID);
    }

    public void saveRootInfo(Context ctx, String enterpriseDocName) {
        HostDm.update("MERGE INTO t_dm_DocManageParametersSet (FID, FEnterpriseDocName) KEY(FID) VALUES (?, ?)", PARAMETERS_ID, enterpriseDocName);
    }

    /** The doc areas (of the list given at construction), in their order. */
    public Object[] getChildren(Context ctx, String id) {
        List<DocAreaInfo> list = new ArrayList<DocAreaInfo>();
        for (DocAreaInfo a : list(DocAreaInfo.class, "T_DM_DocArea", "order by index, number")) {
            if (areaIdList == null || areaIdList.contains(a.getId().toString())) {
                list.add(a);
            }
        }
        return list.toArray();
    }

    /** The columns right below the node params.id (the doc area itself, or none, for its top columns). */
    public IRowSet findColumnTreeData(Context ctx, String areaId, ColumnParamsDTO params, boolean returnDisableFlag) {
        boolean top = isTop(params.getId(), areaId);
        String sql = "SELECT FID, FName_l2 AS FName, FState, FParentID, FLongNumber FROM T_DM_Category WHERE FDocAreaID = ?"
                + (top ? " AND FParentID IS NULL" : " AND FParentID = ?") + (returnDisableFlag ? "" : " AND FState = 1") + " ORDER BY FIndex, FNumber";
        return top ? HostDm.query(sql, areaId) : HostDm.query(sql, areaId, params.getId());
    }

    /** The doc area, or a new one for an empty id. */
    public DocAreaInfo findDocAreaInfoByAreaId(Context ctx, String areaId) throws BOSException {
        return empty(areaId) ? new DocAreaInfo() : new HostTable("T_DM_DocArea").get(DocAreaInfo.class, areaId);
    }

    public List<PermInfoDTO> findPermPerson(Context ctx, DocAreaInfo area, String areaId) {
        return perms("T_DM_DocArea", "Person", area);
    }

    public List<PermInfoDTO> findPermOrg(Context ctx, DocAreaInfo area) {
        return perms("T_DM_DocArea", "Admin", area);
    }

    public List<PermInfoDTO> findPermRole(Context ctx, DocAreaInfo area) {
        return perms("T_DM_DocArea", "Role", area);
    }

    /** The doc area's control unit (the caller's one for a new area). */
    public CtrlUnitInfoDTO findCuInfo(Context ctx, DocAreaInfo area) throws SQLException {
        String cuId = area == null || area.getCU() == null ? ContextUtil.getCurrentCtrlUnit(ctx).getId().toString() : area.getCU().getId().toString();
        IRowSet rs = HostDm.query("SELECT FID, FNumber, FName_l2, FLongNumber FROM T_ORG_CtrlUnit WHERE FID = ?", cuId);
        CtrlUnitInfoDTO dto = new CtrlUnitInfoDTO();
        dto.setId(cuId);
        if (rs.next()) {
            dto.setNumber(rs.getString(2));
            dto.setName(rs.getString(3));
            dto.setLongNumber(rs.getString(4));
        }
        return dto;
    }

    /**
     * The operations the caller may run on the area, column (columnTree) or dimension, comma-separated: "save", then
     * "disable" for an enabled object or "enable,delete" for a disabled one; none without the right to manage it.
     */
    public String getOperaMenuItems(HttpServletRequest request, Context ctx, Object object, boolean columnTree) {
        HostInfo info = (HostInfo) object;
        boolean manage = columnTree ? PermissionUtil.isTopCatUser(request, ctx)
                || info instanceof CategoryInfo && info.getId() != null && HostDm.catPerms(ctx, info.getId().toString()).contains("3")
                : PermissionUtil.isTopDimUser(request, ctx) || info instanceof DimensionInfo && info.getId() != null
                        && HostDm.userPerms(ctx, "T_DM_Dimension").containsKey(info.getId().toString());
        if (!manage) {
            return "";
        }
        return info.getId() == null ? "save" : info.getInt("state") == 1 ? "save,disable" : "save,enable,delete";
    }

    /** "1" when the FTP server of the save path answers on its port, else "0". */
    public String testFptConnection(Context ctx, String pathId) throws SQLException {
        IRowSet rs = HostDm.query("SELECT s.FServerHost, s.FServerPort FROM T_FME_SavePath p JOIN T_FME_FtpServer s ON s.FServerID = p.FServerID"
                + " WHERE p.FPathID = ?", pathId);
        if (!rs.next()) {
            return "0";
        }
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(rs.getString(1), rs.getInt(2) == 0 ? 21 : rs.getInt(2)), 3000);
            return "1";
        } catch (IOException e) {
            return "0";
        }
    }

    /** Whether another doc area has the name. */
    public boolean isExist(Context ctx, DocAreaInfo area) {
        return HostDm.count("SELECT FID FROM T_DM_DocArea WHERE FName_l2 = ? AND FID <> ?", area.getName(),
                area.getId() == null ? "" : area.getId().toString()) > 0;
    }

    /**
     * Saves the doc area (a new one is enabled, numbered and put last), the control unit using it (cuId, the caller's
     * by default; isSub "true" or "1" for its sub-units too) and its permission entries.
     */
    public DocAreaInfo saveDocAreaInfo(Context ctx, DocAreaInfo area, String personMapStr, String orgMapStr, String roleMapStr, String cuId,
            String isSub) {
        try {
            String cu = empty(cuId) ? ContextUtil.getCurrentCtrlUnit(ctx).getId().toString() : cuId;
            if (area.getId() == null) {
                int index = HostDm.nextIndex("T_DM_DocArea", "1 = 1");
                area.put("index", index);
                area.setNumber(String.format("%03d", index));
                area.put("state", 1);
                area.put("CUID", cu);
                area.put("creatorID", HostDm.userId(ctx));
                area.put("createTime", new java.sql.Timestamp(System.currentTimeMillis()));
            }
            String id = new HostTable("T_DM_DocArea").save(area);
            HostDm.update("DELETE FROM T_DM_DocAreaCUEntry WHERE FParentID = ?", id);
            HostDm.update("INSERT INTO T_DM_DocAreaCUEntry (FID, FParentID, FCUID, FIncludeSub) VALUES (?, ?, ?, ?)", BOSUuid.create("DACU").toString(),
                    id, cu, "true".equals(isSub) || "1".equals(isSub) ? 1 : 0);
            HostDm.savePerms("T_DM_DocArea", id, personMapStr, orgMapStr, roleMapStr, null);
            return area;
        } catch (BOSException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean saveAreaSortList(HttpServletRequest request, Context ctx, String ids, String pId) {
        HostDm.reorder("T_DM_DocArea", ids);
        return true;
    }

    public boolean saveColumnSort(Context ctx, String ids, ColumnParamsDTO params) {
        HostDm.reorder("T_DM_Category", ids);
        return true;
    }

    /** Moves the column, with its sub-columns, below the target: a doc area (parentType "area") or a column. */
    public boolean moveInNode(Context ctx, String sourceId, String targetId, String parentType) throws SQLException {
        if ("area".equals(parentType)) {
            moveColumn(sourceId, null, targetId);
        } else {
            moveColumn(sourceId, targetId, HostDm.value("SELECT FDocAreaID FROM T_DM_Category WHERE FID = ?", targetId));
        }
        return true;
    }

    /** Moves the column beside the target (under the target's parent) and orders that parent's columns as ids lists. */
    public boolean moveInParentNode(Context ctx, String sourceId, String targetId, String parentType, String moveType, ColumnParamsDTO params,
            String ids) throws SQLException {
        IRowSet target = HostDm.query("SELECT FParentID, FDocAreaID FROM T_DM_Category WHERE FID = ?", targetId);
        if (target.next()) {
            String parent = target.getString(1);
            String source = HostDm.value("SELECT COALESCE(FParentID, '') FROM T_DM_Category WHERE FID = ?", sourceId);
            if (!String.valueOf(source).equals(parent == null ? "" : parent)) {
                moveColumn(sourceId, parent, target.getString(2));
            }
        }
        HostDm.reorder("T_DM_Category", ids);
        return true;
    }

    public boolean disAbledDocArea(Context ctx, String areaId) {
        return HostDm.update("UPDATE T_DM_DocArea SET FState = 0 WHERE FID = ?", areaId) > 0;
    }

    public boolean enableDocArea(Context ctx, String areaId) {
        return HostDm.update("UPDATE T_DM_DocArea SET FState = 1 WHERE FID = ?", areaId) > 0;
    }

    public boolean setColumnState(Context ctx, String columnId, String state) {
        return HostDm.update("UPDATE T_DM_Category SET FState = ? WHERE FID = ?", Integer.parseInt(state), columnId) > 0;
    }

    /** Deletes a disabled doc area without columns: "success", else "enableArea" or "hasColumn". */
    public String deleteDocArea(Context ctx, String areaId) {
        if ("1".equals(HostDm.value("SELECT FState FROM T_DM_DocArea WHERE FID = ?", areaId))) {
            return "enableArea";
        }
        if (HostDm.count("SELECT FID FROM T_DM_Category WHERE FDocAreaID = ?", areaId) > 0) {
            return "hasColumn";
        }
        for (String t : new String[] {"T_DM_DocAreaCUEntry", "T_DM_DocAreaPerson", "T_DM_DocAreaAdmin", "T_DM_DocAreaRole"}) {
            HostDm.update("DELETE FROM " + t + " WHERE FParentID = ?", areaId);
        }
        HostDm.update("DELETE FROM T_DM_DocArea WHERE FID = ?", areaId);
        return "success";
    }

    /** Deletes a disabled column without sub-columns or documents: "success", else "enableColumn", "hasSubColumn", "hasDoc". */
    public String deleteColumn(Context ctx, String columnId) {
        if ("1".equals(HostDm.value("SELECT FState FROM T_DM_Category WHERE FID = ?", columnId))) {
            return "enableColumn";
        }
        if (HostDm.count("SELECT FID FROM T_DM_Category WHERE FParentID = ?", columnId) > 0) {
            return "hasSubColumn";
        }
        if (HostDm.count("SELECT FID FROM T_DM_Document WHERE FCategoryID = ?", columnId) > 0) {
            return "hasDoc";
        }
        for (String t : new String[] {"T_DM_CategoryPerson", "T_DM_CategoryAdmin", "T_DM_CategoryRole", "T_DM_CatArchiveCtrlUnit", "T_DM_CatArchiveModule"}) {
            HostDm.update("DELETE FROM " + t + " WHERE FParentID = ?", columnId);
        }
        HostDm.update("DELETE FROM T_DM_Category WHERE FID = ?", columnId);
        return "success";
    }

    /** The column; for an empty id a new column below pId (a column, or the doc area areaId itself). */
    public CategoryInfo findCategoryInfoById(Context ctx, String columnId, String areaId, String pId) throws BOSException {
        HostTable table = new HostTable("T_DM_Category");
        if (!empty(columnId)) {
            return table.get(CategoryInfo.class, columnId);
        }
        CategoryInfo info = new CategoryInfo();
        CategoryInfo parent = isTop(pId, areaId) ? null : table.get(CategoryInfo.class, pId);
        info.setParent(parent);
        DocAreaInfo area = new DocAreaInfo();
        area.setId(BOSUuid.read(parent != null ? parent.getDocArea().getId().toString() : areaId));
        info.setDocArea(area);
        return info;
    }

    public ProcessInfo[] loadPubProcessList(Context ctx) throws SQLException {
        return processes(ctx, "publish");
    }

    public ProcessInfo[] loadForbProcessList(Context ctx) throws SQLException {
        return processes(ctx, "forbid");
    }

    public ProcessInfo[] loadBorrowProcessList(Context ctx) throws SQLException {
        return processes(ctx, "borrow");
    }

    public List<PermInfoDTO> findColPermPerson(Context ctx, CategoryInfo column, String columnId) {
        return perms("T_DM_Category", "Person", column);
    }

    public List<PermInfoDTO> findColPermOrg(Context ctx, CategoryInfo column) {
        return perms("T_DM_Category", "Admin", column);
    }

    public List<PermInfoDTO> findColPermRole(Context ctx, CategoryInfo column) {
        return perms("T_DM_Category", "Role", column);
    }

    /** Whether another column under the same parent (or at the top of the same doc area) has the name. */
    public boolean checkColumnName(Context ctx, ColumnInfoDTO dto) {
        String id = empty(dto.getId()) ? "" : dto.getId();
        if (isTop(dto.getpId(), dto.getAreaId())) {
            String area = empty(dto.getAreaId()) ? HostDm.value("SELECT FDocAreaID FROM T_DM_Category WHERE FID = ?", id) : dto.getAreaId();
            return HostDm.count("SELECT FID FROM T_DM_Category WHERE FDocAreaID = ? AND FParentID IS NULL AND FName_l2 = ? AND FID <> ?", area,
                    dto.getName(), id) > 0;
        }
        return HostDm.count("SELECT FID FROM T_DM_Category WHERE FParentID = ? AND FName_l2 = ? AND FID <> ?", dto.getpId(), dto.getName(), id) > 0;
    }

    /**
     * Saves the column (a new one, below dto.pId or at the top of dto.areaId, is enabled, numbered and put last), the
     * control units and modules that may archive into it (comma-separated ids) and its permission entries.
     */
    public CategoryInfo saveColumnInfo(Context ctx, ColumnInfoDTO dto, String personMapStr, String orgMapStr, String roleMapStr,
            String includeSubMapStr, String ctrlUnitStr, String archiveModuleStr) throws BOSException, SQLException {
        HostTable table = new HostTable("T_DM_Category");
        CategoryInfo info = new CategoryInfo();
        if (empty(dto.getId())) {
            String parentId = isTop(dto.getpId(), dto.getAreaId()) ? null : dto.getpId();
            String areaId = parentId == null ? dto.getAreaId() : HostDm.value("SELECT FDocAreaID FROM T_DM_Category WHERE FID = ?", parentId);
            String number = freeNumber(parentId, areaId);
            info.put("parent", parentId);
            info.put("docAreaID", areaId);
            info.setNumber(number);
            info.put("longNumber", parentId == null ? number : HostDm.value("SELECT FLongNumber FROM T_DM_Category WHERE FID = ?", parentId) + "!" + number);
            info.put("level", parentId == null ? 1 : Integer.parseInt(HostDm.value("SELECT FLevel FROM T_DM_Category WHERE FID = ?", parentId)) + 1);
            info.put("index", parentId == null ? HostDm.nextIndex("T_DM_Category", "FDocAreaID = ? AND FParentID IS NULL", areaId)
                    : HostDm.nextIndex("T_DM_Category", "FParentID = ?", parentId));
            info.put("state", 1);
            info.put("creatorID", HostDm.userId(ctx));
            info.put("createTime", new java.sql.Timestamp(System.currentTimeMillis()));
        } else {
            info.setId(BOSUuid.read(dto.getId()));
        }
        info.setName(dto.getName());
        info.put("description_l2", dto.getDescription());
        info.put("template", empty(dto.getTemplateId()) ? null : dto.getTemplateId());
        info.put("isVerSet", dto.isIsVerSet() ? 1 : 0);
        info.put("canReSelectTemplate", dto.isCanReSelectTemplate() ? 1 : 0);
        info.put("isPrintAttach", dto.isIsPrintAttach() ? 1 : 0);
        info.put("canCopy", dto.isCanCopy() ? 1 : 0);
        info.put("canDownload", dto.isCanDownload() ? 1 : 0);
        info.put("wfPubProcess", empty(dto.getWfPubProcess()) ? null : dto.getWfPubProcess());
        info.put("wfForbProcess", empty(dto.getWfForbProcess()) ? null : dto.getWfForbProcess());
        info.put("wfBorrowProcess", empty(dto.getWfBorrowProcess()) ? null : dto.getWfBorrowProcess());
        String id = table.save(info);
        entries("T_DM_CatArchiveCtrlUnit", "FCuID", id, ctrlUnitStr);
        entries("T_DM_CatArchiveModule", "FArchiveModuleID", id, archiveModuleStr);
        HostDm.savePerms("T_DM_Category", id, personMapStr, orgMapStr, roleMapStr, includeSubMapStr);
        return table.get(CategoryInfo.class, id);
    }

    /** The columns right below params.id in which the caller holds a permission on the column or a column below it. */
    public CategoryCollection getPermCloumnTreeData(Context ctx, ColumnParamsDTO params) {
        boolean top = isTop(params.getId(), params.getAreaId());
        CategoryCollection result = new CategoryCollection();
        boolean all = HostDm.can(ctx, "docArea_maintain");
        List<String> held = new ArrayList<String>();
        for (String id : HostDm.userPerms(ctx, "T_DM_Category").keySet()) {
            held.add(HostDm.value("SELECT FDocAreaID || '|' || FLongNumber FROM T_DM_Category WHERE FID = ?", id));
        }
        for (CategoryInfo c : list(CategoryInfo.class, "T_DM_Category", top ? "where docArea.id = ? and parent is null order by index, number"
                : "where parent = ? order by index, number", top ? params.getAreaId() : params.getId())) {
            String self = c.getDocArea().getId() + "|" + c.getLongNumber();
            boolean visible = all;
            for (String h : held) {
                visible = visible || h != null && (h.equals(self) || h.startsWith(self + "!"));
            }
            if (visible) {
                result.add(c);
            }
        }
        return result;
    }

    /** The picker of enabled columns the caller may distribute to (permission 2). */
    public <T> T loadDistributeColumn(Context ctx, ColumnF7DTO filter, Object pagingParam) {
        return HostDm.page(pagingParam, permittedColumns(ctx, filter, "2"));
    }

    /** The picker of enabled columns the caller may publish as portlets (permission 4). */
    public <T> T loadSetPortletColumn(Context ctx, ColumnF7DTO filter, Object pagingParam) {
        return HostDm.page(pagingParam, permittedColumns(ctx, filter, "4"));
    }

    private List<ColumnF7DTO> permittedColumns(Context ctx, ColumnF7DTO filter, String perm) {
        String key = filter == null || empty(filter.getKeyWord()) ? null : "%" + filter.getKeyWord() + "%";
        String area = filter == null || empty(filter.getAreaId()) ? null : filter.getAreaId();
        IRowSet rs = HostDm.query("SELECT c.FID, c.FName_l2, c.FNumber, c.FLongNumber, a.FID, a.FName_l2 FROM T_DM_Category c JOIN T_DM_DocArea a"
                + " ON a.FID = c.FDocAreaID WHERE c.FState = 1 AND a.FState = 1 AND (CAST(? AS VARCHAR) IS NULL OR c.FName_l2 LIKE ? OR c.FNumber LIKE ?)"
                + " AND (CAST(? AS VARCHAR) IS NULL OR a.FID = ?) ORDER BY a.FIndex, c.FLongNumber", key, key, key, area, area);
        List<ColumnF7DTO> list = new ArrayList<ColumnF7DTO>();
        try {
            while (rs.next()) {
                if (!HostDm.catPerms(ctx, rs.getString(1)).contains(perm)) {
                    continue;
                }
                ColumnF7DTO dto = new ColumnF7DTO();
                dto.setId(rs.getString(1));
                dto.setName(rs.getString(2));
                dto.setCode(rs.getString(3));
                dto.setLongNumber(rs.getString(4));
                dto.setAreaId(rs.getString(5));
                dto.setAreaName(rs.getString(6));
                list.add(dto);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /** Puts the column (and the columns below it) below the parent (null: at the top of the doc area), last. */
    private void moveColumn(String sourceId, String parentId, String areaId) throws SQLException {
        IRowSet old = HostDm.query("SELECT FLongNumber, FLevel, FDocAreaID FROM T_DM_Category WHERE FID = ?", sourceId);
        if (!old.next()) {
            return;
        }
        String oldLong = old.getString(1);
        String number = freeNumber(parentId, areaId);
        String newLong = parentId == null ? number : HostDm.value("SELECT FLongNumber FROM T_DM_Category WHERE FID = ?", parentId) + "!" + number;
        int level = parentId == null ? 1 : Integer.parseInt(HostDm.value("SELECT FLevel FROM T_DM_Category WHERE FID = ?", parentId)) + 1;
        int index = parentId == null ? HostDm.nextIndex("T_DM_Category", "FDocAreaID = ? AND FParentID IS NULL", areaId)
                : HostDm.nextIndex("T_DM_Category", "FParentID = ?", parentId);
        HostDm.update("UPDATE T_DM_Category SET FLongNumber = ? || SUBSTRING(FLongNumber, ?), FLevel = FLevel + ?, FDocAreaID = ?"
                + " WHERE FDocAreaID = ? AND (FID = ? OR FLongNumber LIKE ?)", newLong, oldLong.length() + 1, level - old.getInt(2), areaId,
                old.getString(3), sourceId, oldLong + "!%");
        HostDm.update("UPDATE T_DM_Category SET FParentID = ?, FNumber = ?, FIndex = ? WHERE FID = ?", parentId, number, index, sourceId);
    }

    /** A number no column under the parent (or at the top of the doc area) has yet: 001, 002, ... */
    private static String freeNumber(String parentId, String areaId) {
        for (int i = 1;; i++) {
            String n = String.format("%03d", i);
            if (HostDm.count(parentId == null ? "SELECT FID FROM T_DM_Category WHERE FDocAreaID = ? AND FParentID IS NULL AND FNumber = ?"
                    : "SELECT FID FROM T_DM_Category WHERE FParentID = ? AND FNumber = ?", parentId == null ? areaId : parentId, n) == 0) {
                return n;
            }
        }
    }

    private static void entries(String table, String column, String parentId, String ids) {
        HostDm.update("DELETE FROM " + table + " WHERE FParentID = ?", parentId);
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (id.trim().length() > 0) {
                    HostDm.update("INSERT INTO " + table + " (FID, FParentID, " + column + ") VALUES (?, ?, ?)", BOSUuid.create("CATE").toString(),
                            parentId, id.trim());
                }
            }
        }
    }

    private static ProcessInfo[] processes(Context ctx, String operation) throws SQLException {
        IRowSet rs = HostDm.query("SELECT FID, FName_l2 FROM T_WFD_ProcessDef WHERE FBizPackage = 'com.dornemex.eas.cp.dm' AND FBizName = 'Document'"
                + " AND FOperation = ? AND (FControlUnitID IS NULL OR FControlUnitID = ?) ORDER BY FName_l2", operation,
                ContextUtil.getCurrentCtrlUnit(ctx).getId().toString());
        List<ProcessInfo> list = new ArrayList<ProcessInfo>();
        while (rs.next()) {
            list.add(new ProcessInfo(rs.getString(1), rs.getString(2)));
        }
        return list.toArray(new ProcessInfo[0]);
    }

    private static List<PermInfoDTO> perms(String table, String kind, HostInfo owner) {
        return owner == null || owner.getId() == null ? new ArrayList<PermInfoDTO>() : HostDm.perms(table, kind, owner.getId().toString());
    }

    private static <I extends HostInfo> List<I> list(Class<I> type, String table, String oql, Object... params) {
        try {
            return new HostTable(table).list(type, oql, params);
        } catch (BOSException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the node is the doc area itself (or none): its children are the area's top columns. */
    private static boolean isTop(String nodeId, String areaId) {
        return empty(nodeId) || nodeId.equals(areaId);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
