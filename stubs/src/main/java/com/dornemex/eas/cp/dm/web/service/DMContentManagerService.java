// Stand-in for the host class com.dornemex.eas.cp.dm.web.service.DMContentManagerService.
package com.dornemex.eas.cp.dm.web.service;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.cp.dm.CategoryInfo;
import com.dornemex.eas.cp.dm.DocWfState;
import com.dornemex.eas.cp.dm.DocumentInfo;
import com.dornemex.eas.cp.dm.web.dto.ContentFilterParamDTO;
import com.dornemex.eas.cp.dm.web.dto.ContentListDTO;
import com.dornemex.eas.cp.dm.web.dto.DocumentInfoDTO;
import com.dornemex.eas.cp.dm.web.dto.PermInfoDTO;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDm;
import com.dornemex.stub.HostTable;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Documents (T_DM_Document) of the columns: lists and pickers, saving (new versions of published documents in
 * columns that keep versions), submitting, state, deleting (first into the recycle state 2, from there for good),
 * ordering, dimensions, permission entries and the shares of 006's recommend tables.
 */
public class DMContentManagerService {
    private static final DMContentManagerService INSTANCE = new DMContentManagerService();
    private final HostTable table = new HostTable("T_DM_Document");

    public static DMContentManagerService getInstance() {
        return INSTANCE;
    }

    /**
     * The documents of a column (cateId, with the columns below it for includeSub), of a doc area ("area"), in the
     * recycle state ("recycle"), or the shares the caller sent ("mySend") or received ("myReceive"); a column's
     * documents only when the caller may view the column (permission 1).
     */
    public <T> T findContentList(Context ctx, ContentFilterParamDTO filter, Object pagingParam) {
        String key = empty(filter.getKeyWord()) ? null : "%" + filter.getKeyWord() + "%";
        String keyed = " AND (CAST(? AS VARCHAR) IS NULL OR d.FTitle LIKE ?) AND (CAST(? AS VARCHAR) IS NULL OR d.FWFState = ?)";
        String wf = empty(filter.getWfState()) ? null : filter.getWfState();
        String type = filter.getCateType() == null ? "column" : filter.getCateType();
        List<ContentListDTO> rows;
        if ("mySend".equals(type)) {
            rows = HostDm.documents("r.FID", "JOIN t_dm_documentrecommend r ON r.FDocID = d.FID", "r.FPersonID = ?" + keyed, HostDm.personId(ctx),
                    key, key, wf, wf);
        } else if ("myReceive".equals(type)) {
            rows = HostDm.documents("e.FID", "JOIN t_dm_documentrecommend r ON r.FDocID = d.FID JOIN t_dm_documentrecommendentry e ON e.FParentID = r.FID",
                    "e.FPersonID = ?" + keyed, HostDm.personId(ctx), key, key, wf, wf);
        } else {
            String where = "area".equals(type) ? "c.FDocAreaID = ?" : filter.isIncludeSub() ? "(d.FCategoryID = ? OR d.FCategoryID IN (SELECT s.FID"
                    + " FROM T_DM_Category s JOIN T_DM_Category p ON p.FID = ? WHERE s.FDocAreaID = p.FDocAreaID AND s.FLongNumber LIKE p.FLongNumber || '!%'))"
                    : "d.FCategoryID = ?";
            where += "recycle".equals(type) ? " AND d.FState = 2" : " AND d.FState <> 2 AND d.FIsHistory = 0";
            List<Object> params = new ArrayList<Object>(Arrays.asList(filter.getCateId(), filter.getCateId(), key, key, wf, wf));
            if (!filter.isIncludeSub() || "area".equals(type)) {
                params.remove(0);
            }
            rows = new ArrayList<ContentListDTO>();
            Map<String, Boolean> viewable = new HashMap<String, Boolean>();
            for (ContentListDTO row : HostDm.documents("NULL", "", where + keyed, params.toArray())) {
                if (!viewable.containsKey(row.getCategoryId())) {
                    viewable.put(row.getCategoryId(), HostDm.catPerms(ctx, row.getCategoryId()).contains("1"));
                }
                if (viewable.get(row.getCategoryId())) {
                    rows.add(row);
                }
            }
        }
        return HostDm.page(pagingParam, rows);
    }

    /** The picker of published current documents to link a document to (leaving out filter.docId). */
    public <T> T findDocQouteF7List(Context ctx, ContentFilterParamDTO filter, Object pagingParam) {
        String key = empty(filter.getKeyWord()) ? null : "%" + filter.getKeyWord() + "%";
        return HostDm.page(pagingParam, HostDm.documents("NULL", "", "d.FState = 1 AND d.FIsHistory = 0 AND d.FWFState = '3' AND d.FID <> ?"
                + " AND (CAST(? AS VARCHAR) IS NULL OR d.FTitle LIKE ?)", empty(filter.getDocId()) ? "" : filter.getDocId(), key, key));
    }

    /** The comma-separated ids as a list (empty for null). */
    public List<String> changeStringsToList(String ids) {
        List<String> list = new ArrayList<String>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (id.trim().length() > 0) {
                    list.add(id.trim());
                }
            }
        }
        return list;
    }

    /** Withdraws shares the caller sent (t_dm_documentrecommend rows, with their receivers). */
    public void delMySendShared(Context ctx, List<String> ids) {
        List<Object> params = new ArrayList<Object>();
        String in = HostDm.in(ids, params);
        params.add(HostDm.personId(ctx));
        HostDm.update("DELETE FROM t_dm_documentrecommendentry WHERE FParentID IN (SELECT FID FROM t_dm_documentrecommend WHERE FID IN " + in
                + " AND FPersonID = ?)", params.toArray());
        HostDm.update("DELETE FROM t_dm_documentrecommend WHERE FID IN " + in + " AND FPersonID = ?", params.toArray());
    }

    /** Removes shares the caller received (t_dm_documentrecommendentry rows). */
    public void delMyReceiveShared(Context ctx, List<String> ids) {
        List<Object> params = new ArrayList<Object>();
        String in = HostDm.in(ids, params);
        params.add(HostDm.personId(ctx));
        HostDm.update("DELETE FROM t_dm_documentrecommendentry WHERE FID IN " + in + " AND FPersonID = ?", params.toArray());
    }

    public Set<String> getCatPerssionSet(Context ctx, String catId) {
        return HostDm.catPerms(ctx, catId);
    }

    /** The document; for an empty id a new one of the column (null without a column). */
    public DocumentInfo findDocumentById(Context ctx, String docId, String columnId) throws BOSException {
        if (!empty(docId)) {
            return table.get(DocumentInfo.class, docId);
        }
        if (empty(columnId)) {
            return null;
        }
        DocumentInfo info = new DocumentInfo();
        info.setCategory(new HostTable("T_DM_Category").get(CategoryInfo.class, columnId));
        return info;
    }

    /** The HTML body (FContent). */
    public String getBodyContent(Context ctx, DocumentInfo doc) throws SQLException {
        IRowSet rs = HostDm.query("SELECT FContent FROM T_DM_Document WHERE FID = ?", doc.getId().toString());
        java.sql.Clob content = rs.next() ? rs.getClob(1) : null;
        return content == null ? "" : content.getSubString(1, (int) content.length());
    }

    public List<PermInfoDTO> findColPermPerson(Context ctx, DocumentInfo doc) {
        return perms("Person", doc);
    }

    public List<PermInfoDTO> findColPermOrg(Context ctx, DocumentInfo doc) {
        return perms("Admin", doc);
    }

    public List<PermInfoDTO> findColPermRole(Context ctx, DocumentInfo doc) {
        return perms("Role", doc);
    }

    /** The document's dimensions: their ids and their names, each comma-separated. */
    public List<String> buildDocDim(Context ctx, DocumentInfo doc) throws SQLException {
        IRowSet rs = HostDm.query("SELECT m.FID, m.FName_l2 FROM T_DM_DocumentDimension dd JOIN T_DM_Dimension m ON m.FID = dd.FDimension"
                + " WHERE dd.FParentID = ? ORDER BY m.FLongNumber", doc.getId().toString());
        List<String> ids = new ArrayList<String>();
        List<String> names = new ArrayList<String>();
        while (rs.next()) {
            ids.add(rs.getString(1));
            names.add(rs.getString(2));
        }
        return Arrays.asList(String.join(",", ids), String.join(",", names));
    }

    /**
     * Whether the document's version label is free among the versions of its document (of its source for a new
     * version): "notExit", else "versonIsExit"; "judgeExitError" when it cannot be told.
     */
    public String validateDocVersion(Context ctx, DocumentInfo doc) {
        try {
            DocumentInfo base = doc.getSource() != null ? doc.getSource() : doc;
            if (base.getId() == null || empty(doc.getVersion())) {
                return "notExit";
            }
            String root = HostDm.value("SELECT COALESCE(FSourceID, FID) FROM T_DM_Document WHERE FID = ?", base.getId().toString());
            return HostDm.count("SELECT FID FROM T_DM_Document WHERE (FID = ? OR FSourceID = ?) AND FVersion = ? AND FID <> ?", root, root,
                    doc.getVersion(), doc.getId() == null ? "" : doc.getId().toString()) > 0 ? "versonIsExit" : "notExit";
        } catch (RuntimeException e) {
            return "judgeExitError";
        }
    }

    /**
     * Saves the document form with its permission entries and links (associateDoc: a JSON array of {"type":"doc",
     * "docId"} or {"type":"url","url","title"}). A new version label on a published document of a column that keeps
     * versions makes a new version (id newVersionDocId) and files the old one as history.
     */
    public DocumentInfo saveDocument(Context ctx, DocumentInfoDTO dto, String personMapStr, String orgMapStr, String roleMapStr, String associateDoc)
            throws BOSException, SQLException {
        Timestamp now = new Timestamp(System.currentTimeMillis());
        DocumentInfo info = new DocumentInfo();
        DocumentInfo old = "true".equals(dto.getAddNew()) || empty(dto.getId()) ? null : table.get(DocumentInfo.class, dto.getId());
        if (old == null) {
            String column = empty(dto.getColumnId()) ? null : dto.getColumnId();
            info.setId(BOSUuid.read(empty(dto.getId()) ? BOSUuid.create(info.getBOSType()).toString() : dto.getId()));
            info.put("categoryID", column);
            info.put("index", HostDm.nextIndex("T_DM_Document", "FCategoryID = ?", column));
            info.put("state", 1);
            info.put("wfState", String.valueOf(DocWfState.SAVE.getValue()));
            info.put("isHistory", 0);
            info.put("creatorID", HostDm.userId(ctx));
            info.put("createPersonID", HostDm.personId(ctx));
            info.put("createTime", now);
            info.put("controlUnitID", ContextUtil.getCurrentCtrlUnit(ctx).getId().toString());
        } else if (old.getWfState() == DocWfState.PUBLISH && old.getCategory().isIsVerSet() && !empty(dto.getVersion())
                && !dto.getVersion().equals(old.getVersion())) {
            String root = HostDm.value("SELECT COALESCE(FSourceID, FID) FROM T_DM_Document WHERE FID = ?", old.getId().toString());
            String id = empty(dto.getNewVersionDocId()) ? BOSUuid.create(info.getBOSType()).toString() : dto.getNewVersionDocId();
            HostDm.update("INSERT INTO T_DM_Document (FID, FCategoryID, FIndex, FState, FWFState, FIsHistory, FSourceID, FCreatorID, FCreatePersonID, FCreateTime,"
                    + " FControlUnitID, FReadCount) SELECT ?, FCategoryID, FIndex, 1, ?, 0, ?, ?, ?, ?, FControlUnitID, 0 FROM T_DM_Document WHERE FID = ?",
                    id, String.valueOf(DocWfState.SAVE.getValue()), root, HostDm.userId(ctx), HostDm.personId(ctx), now, old.getId().toString());
            HostDm.update("UPDATE T_DM_Document SET FIsHistory = 1 WHERE FID = ?", old.getId().toString());
            HostDm.update("UPDATE T_DM_Document SET FSourceID = ? WHERE FID = ? AND FSourceID IS NULL", root, old.getId().toString());
            info.setId(BOSUuid.read(id));
        } else {
            info.setId(old.getId());
        }
        info.put("title", dto.getTitle());
        info.put("version", dto.getVersion());
        info.put("summary", dto.getSummary());
        info.put("keyWord", dto.getKeyWord());
        info.put("author", dto.getAuthor());
        info.put("authorID", authorId(ctx, dto.getAuthor(), old));
        info.put("docMarkNumber", dto.getDocMarkNumber());
        info.put("content", dto.getContent());
        info.put("contentType", dto.getContentType());
        info.put("template", empty(dto.getTemplateId()) ? null : dto.getTemplateId());
        info.setIsPrintAttach(dto.isIsPrintAttach());
        info.setCanCopy(dto.isCanCopy());
        info.setCanDownload(dto.isCanDownload());
        info.put("authorDate", dto.getAuthorDate());
        info.put("redStartTime", dto.getRedStartDate());
        info.put("redEndTime", dto.getRedEndDate());
        info.put("isRed", dto.getRedStartDate() != null ? 1 : 0);
        info.put("topStartTime", dto.getTopStartDate());
        info.put("topEndTime", dto.getTopEndDate());
        info.put("isTop", dto.getTopStartDate() != null ? 1 : 0);
        info.put("latestStartTime", dto.getNewStartDate());
        info.put("latestEndTime", dto.getNewEndDate());
        info.put("isLatest", dto.getNewStartDate() != null ? 1 : 0);
        info.put("lastUpdateUserID", HostDm.userId(ctx));
        info.put("lastUpdateTime", now);
        String id = table.save(info);
        HostDm.savePerms("T_DM_Document", id, personMapStr, orgMapStr, roleMapStr, null);
        if (associateDoc != null) {
            HostDm.update("DELETE FROM T_DM_DocumentAssociateDoc WHERE FParentID = ?", id);
            org.json.JSONArray links = new org.json.JSONArray(associateDoc.trim().length() == 0 ? "[]" : associateDoc);
            for (int i = 0; i < links.length(); i++) {
                org.json.JSONObject link = links.getJSONObject(i);
                boolean doc = "doc".equals(link.optString("type"));
                HostDm.update("INSERT INTO T_DM_DocumentAssociateDoc (FID, FParentID, FDocumentID, FUrl, FUrlTitle) VALUES (?, ?, ?, ?, ?)",
                        BOSUuid.create("DMAD").toString(), id, doc ? link.optString("docId") : null, doc ? null : link.optString("url"),
                        doc ? null : link.optString("title"));
            }
        }
        return table.get(DocumentInfo.class, id);
    }

    /**
     * Submits the document: published at once, or under review when its column names a publish process. "success",
     * else "noRecord", "hasDisabled" (its column is disabled) or "versionNull" (its column keeps versions, it has none).
     */
    public String submitDOc(Context ctx, String docId) throws BOSException {
        DocumentInfo doc = empty(docId) ? null : table.get(DocumentInfo.class, docId);
        if (doc == null) {
            return "noRecord";
        }
        CategoryInfo column = doc.getCategory();
        if (column == null || column.getInt("state") != 1) {
            return "hasDisabled";
        }
        if (column.isIsVerSet() && empty(doc.getVersion())) {
            return "versionNull";
        }
        boolean review = !empty(column.getWfPubProcess());
        HostDm.update("UPDATE T_DM_Document SET FWFState = ?, FIssueTime = ? WHERE FID = ?",
                String.valueOf((review ? DocWfState.AUDITING : DocWfState.PUBLISH).getValue()), review ? null : new Timestamp(System.currentTimeMillis()), docId);
        return "success";
    }

    public void setDocState(Context ctx, int state, List<String> ids) {
        for (String id : ids) {
            HostDm.update("UPDATE T_DM_Document SET FState = ? WHERE FID = ?", state, id);
        }
    }

    /** Documents listed in the recycle state (2) are deleted for good, others are put into it. */
    public void delDoc(Context ctx, int state, List<String> ids) {
        for (String id : ids) {
            if (state == 2) {
                for (String t : new String[] {"T_DM_DocumentPerson", "T_DM_DocumentAdmin", "T_DM_DocumentRole", "T_DM_DocumentAssociateDoc",
                        "T_DM_DocumentDimension"}) {
                    HostDm.update("DELETE FROM " + t + " WHERE FParentID = ?", id);
                }
                HostDm.update("DELETE FROM T_DM_Document WHERE FID = ?", id);
            } else {
                HostDm.update("UPDATE T_DM_Document SET FState = 2 WHERE FID = ?", id);
            }
        }
    }

    public void removeDimForDoc(Context ctx, String dimId, List<String> ids) {
        for (String id : ids) {
            HostDm.update("DELETE FROM T_DM_DocumentDimension WHERE FDimension = ? AND FParentID = ?", dimId, id);
        }
    }

    /** Files the document under the dimensions (comma-separated): "success", else "noRecord" or "hasDisabled". */
    public String setDim(Context ctx, String docId, String dimId) throws BOSException {
        DocumentInfo doc = empty(docId) ? null : table.get(DocumentInfo.class, docId);
        if (doc == null) {
            return "noRecord";
        }
        if (doc.getCategory() == null || doc.getCategory().getInt("state") != 1) {
            return "hasDisabled";
        }
        for (String dim : changeStringsToList(dimId)) {
            if (HostDm.count("SELECT FID FROM T_DM_DocumentDimension WHERE FParentID = ? AND FDimension = ?", docId, dim) == 0) {
                HostDm.update("INSERT INTO T_DM_DocumentDimension (FID, FParentID, FDimension) VALUES (?, ?, ?)", BOSUuid.create("DMDD").toString(), docId, dim);
            }
        }
        return "success";
    }

    /**
     * Moves the document one place up or down ("up", "down") or to the top or bottom ("top", "bottom") of its
     * column: "success", else "DOCNotExit", "firstRecord" or "lastRecord".
     */
    public String moveDoc(Context ctx, String docId, String columnId, String moveType) {
        String column = empty(columnId) ? HostDm.value("SELECT FCategoryID FROM T_DM_Document WHERE FID = ?", docId) : columnId;
        List<String> ids = HostDm.column("SELECT FID FROM T_DM_Document WHERE FCategoryID = ? AND FState <> 2 AND FIsHistory = 0"
                + " ORDER BY FIndex, FCreateTime DESC", column);
        int i = ids.indexOf(docId);
        if (i < 0) {
            return "DOCNotExit";
        }
        boolean up = "up".equals(moveType) || "top".equals(moveType);
        if (up ? i == 0 : i == ids.size() - 1) {
            return up ? "firstRecord" : "lastRecord";
        }
        ids.remove(i);
        ids.add("top".equals(moveType) ? 0 : "bottom".equals(moveType) ? ids.size() : up ? i - 1 : i + 1, docId);
        HostDm.reorder("T_DM_Document", String.join(",", ids));
        return "success";
    }

    private static List<PermInfoDTO> perms(String kind, DocumentInfo doc) {
        return doc == null || doc.getId() == null ? new ArrayList<PermInfoDTO>() : HostDm.perms("T_DM_Document", kind, doc.getId().toString());
    }

    /** The person the author text names (id, number or name); else the author already stored, or the saving user's person, who publishes the document. */
    private static String authorId(Context ctx, String author, DocumentInfo old) {
        String id = empty(author) ? null : HostDm.value("SELECT FID FROM T_BD_Person WHERE FID = ? OR FNumber = ? OR FName_l2 = ? ORDER BY FNumber", author.trim(),
                author.trim(), author.trim());
        return id != null ? id : old != null && old.getAuthor() != null ? old.getAuthor().getId().toString() : HostDm.personId(ctx);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
