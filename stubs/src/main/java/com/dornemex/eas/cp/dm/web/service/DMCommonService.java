// Stand-in for the host class com.dornemex.eas.cp.dm.web.service.DMCommonService.
package com.dornemex.eas.cp.dm.web.service;

import com.dornemex.bos.Context;
import com.dornemex.eas.cp.dm.web.dto.AllowModuleDTO;
import com.dornemex.eas.cp.dm.web.dto.LabelInfoDTO;
import com.dornemex.eas.cp.dm.web.dto.TemplateInfoDTO;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDm;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** The pickers of the document pages: tags, the template tree and the modules documents may be archived from. */
public class DMCommonService {
    private static final DMCommonService INSTANCE = new DMCommonService();

    public static DMCommonService getInstance() {
        return INSTANCE;
    }

    /** The enabled tags (T_DM_Tag) whose name holds the search key. */
    public List<LabelInfoDTO> getLabelList(Context ctx, String searchKey) throws SQLException {
        String key = searchKey == null || searchKey.length() == 0 ? null : "%" + searchKey + "%";
        IRowSet rs = HostDm.query("SELECT FID, FName_L2 FROM T_DM_Tag WHERE FState = 1 AND (CAST(? AS VARCHAR) IS NULL OR FName_L2 LIKE ?)"
                + " ORDER BY FIndex, FName_L2", key, key);
        List<LabelInfoDTO> list = new ArrayList<LabelInfoDTO>();
        while (rs.next()) {
            LabelInfoDTO dto = new LabelInfoDTO();
            dto.setId(rs.getString(1));
            dto.setName(rs.getString(2));
            list.add(dto);
        }
        return list;
    }

    /**
     * The template tree below a node: below the root ("root") the enabled template types of the caller's control
     * unit, below a type ("tempType") its enabled templates the unit owns or is shared (of the body type
     * templateType, when given).
     */
    public List<TemplateInfoDTO> getTemplateList(Context ctx, String type, String id, String templateType) throws SQLException {
        String cu = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
        List<TemplateInfoDTO> list = new ArrayList<TemplateInfoDTO>();
        boolean root = "root".equals(type);
        String t = templateType == null || templateType.length() == 0 ? null : templateType;
        IRowSet rs = root ? HostDm.query("SELECT FID, FName_L2, NULL FROM T_DM_DocTemplateType WHERE FState = 'ENABLE' AND FControlUnitID = ?"
                + " ORDER BY FName_L2", cu)
                : HostDm.query("SELECT FID, FName_L2, FType FROM T_dm_doctemplate WHERE FTempType = ? AND FState = 'ENABLE' AND (FControlUnitID = ?"
                        + " OR FID IN (SELECT FParentID FROM T_DM_DocTemplateShareCU WHERE FCUID = ?)) AND (CAST(? AS VARCHAR) IS NULL OR FType = ?)"
                        + " ORDER BY FName_L2", id, cu, cu, t, t);
        while (rs.next()) {
            TemplateInfoDTO dto = new TemplateInfoDTO();
            dto.setId(rs.getString(1));
            dto.setName(rs.getString(2));
            dto.setType(root ? "tempType" : "template");
            dto.setIcon("");
            dto.setIsParent(String.valueOf(root));
            dto.setpId(id);
            dto.setTemplateType(rs.getString(3));
            list.add(dto);
        }
        return list;
    }

    /** The business modules (T_DM_ArchiveModule). */
    public List<AllowModuleDTO> getAllowModuleList(Context ctx) throws SQLException {
        IRowSet rs = HostDm.query("SELECT FID, FNumber, FName_l2 FROM T_DM_ArchiveModule ORDER BY FNumber");
        List<AllowModuleDTO> list = new ArrayList<AllowModuleDTO>();
        while (rs.next()) {
            AllowModuleDTO dto = new AllowModuleDTO();
            dto.setId(rs.getString(1));
            dto.setNumber(rs.getString(2));
            dto.setName(rs.getString(3));
            list.add(dto);
        }
        return list;
    }
}
