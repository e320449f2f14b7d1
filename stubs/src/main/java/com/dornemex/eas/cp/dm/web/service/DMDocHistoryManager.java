// Stand-in for the host class com.dornemex.eas.cp.dm.web.service.DMDocHistoryManager.
package com.dornemex.eas.cp.dm.web.service;

import com.dornemex.bos.Context;
import com.dornemex.eas.cp.dm.web.dto.DocHistoryDTO;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDm;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** The versions of a document: the rows of T_DM_Document sharing its first version (FSourceID); FIsHistory = 0 marks the current one. */
public class DMDocHistoryManager {
    private static final DMDocHistoryManager INSTANCE = new DMDocHistoryManager();
    private static final String VERSIONS = " FROM T_DM_Document d LEFT JOIN T_PM_User u ON u.FID = d.FCreatorID"
            + " WHERE (d.FID = ? OR d.FSourceID = ? OR d.FID = (SELECT FSourceID FROM T_DM_Document WHERE FID = ?)"
            + " OR d.FSourceID = (SELECT FSourceID FROM T_DM_Document WHERE FID = ?))";

    public static DMDocHistoryManager getInstance() {
        return INSTANCE;
    }

    /** The document's versions, newest first. */
    public List<DocHistoryDTO> findDocHistoryList(Context ctx, String docId) throws SQLException {
        IRowSet rs = HostDm.query("SELECT d.FID, d.FTitle, d.FVersion, u.FName_l2, d.FCreateTime, d.FIsHistory, COALESCE(d.FSourceID, d.FID), d.FWFState"
                + VERSIONS + " ORDER BY d.FCreateTime DESC", docId, docId, docId, docId);
        List<DocHistoryDTO> list = new ArrayList<DocHistoryDTO>();
        while (rs.next()) {
            DocHistoryDTO dto = new DocHistoryDTO();
            dto.setId(rs.getString(1));
            dto.setTitle(rs.getString(2));
            dto.setVersion(rs.getString(3));
            dto.setCreatorName(rs.getString(4));
            dto.setCreateTime(rs.getString(5));
            dto.setIsHistory(rs.getInt(6) == 1);
            dto.setSourceId(rs.getString(7));
            dto.setWfState(rs.getInt(8));
            list.add(dto);
        }
        return list;
    }

    /**
     * Deletes a version; when it was the current one, the newest remaining version becomes current. "success", else
     * "delHistoryError" or "updateDocError".
     */
    public String delDocHistory(Context ctx, String docId, String hisId, String isHistory) {
        List<String> others = HostDm.column("SELECT d.FID" + VERSIONS + " AND d.FID <> ? ORDER BY d.FCreateTime DESC", hisId, hisId, hisId, hisId, hisId);
        boolean current = "0".equals(HostDm.value("SELECT FIsHistory FROM T_DM_Document WHERE FID = ?", hisId));
        try {
            for (String t : new String[] {"T_DM_DocumentPerson", "T_DM_DocumentAdmin", "T_DM_DocumentRole", "T_DM_DocumentAssociateDoc",
                    "T_DM_DocumentDimension"}) {
                HostDm.update("DELETE FROM " + t + " WHERE FParentID = ?", hisId);
            }
            HostDm.update("DELETE FROM T_DM_Document WHERE FID = ?", hisId);
        } catch (RuntimeException e) {
            return "delHistoryError";
        }
        try {
            if (current && !others.isEmpty()) {
                HostDm.update("UPDATE T_DM_Document SET FIsHistory = 0 WHERE FID = ?", others.get(0));
            }
        } catch (RuntimeException e) {
            return "updateDocError";
        }
        return "success";
    }

    /** Makes the version hisId the current one of its document. */
    public String setCurrentVersion(Context ctx, String docId, String hisId, String sourceId) {
        for (String id : HostDm.column("SELECT d.FID" + VERSIONS, hisId, hisId, hisId, hisId)) {
            HostDm.update("UPDATE T_DM_Document SET FIsHistory = ? WHERE FID = ?", id.equals(hisId) ? 0 : 1, id);
        }
        return "success";
    }
}
