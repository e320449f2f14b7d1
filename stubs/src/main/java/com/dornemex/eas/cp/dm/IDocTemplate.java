// Stand-in for the host class com.dornemex.eas.cp.dm.IDocTemplate.
package com.dornemex.eas.cp.dm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.basedata.org.CtrlUnitCollection;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.stub.HostDm;

/**
 * Body templates in T_dm_doctemplate (the portal's Template entity writes them). Distributing copies a template,
 * with its body attachments, into other control units; sharing lets other control units use the template itself
 * (T_DM_DocTemplateShareCU).
 */
public class IDocTemplate extends com.dornemex.stub.HostBiz<DocTemplateInfo, DocTemplateCollection> {
    private static final String COLUMNS = "FName_L1, FName_L2, FName_L3, FDescription_L1, FDescription_L2, FDescription_L3, FState, FNumber,"
            + " FSimpleName, FTempType, FType";

    public IDocTemplate(Context ctx) {
        super(ctx, "T_dm_doctemplate", DocTemplateInfo.class, DocTemplateCollection.class);
    }

    public DocTemplateInfo getDocTemplateInfo(IObjectPK pk) throws BOSException, EASBizException {
        return info(pk);
    }

    /** Gives each control unit its own copy of the template; a unit that has a copy gets it refreshed. */
    public void dispenseDocTemplate(CtrlUnitCollection cus, IObjectPK pk) throws BOSException, EASBizException {
        DocTemplateInfo source = info(pk);
        java.sql.Timestamp now = new java.sql.Timestamp(System.currentTimeMillis());
        for (CtrlUnitInfo cu : cus) {
            String copy = HostDm.value("SELECT FId FROM T_dm_doctemplate WHERE FSourceTemplate = ? AND FControlUnitID = ?", pk.toString(), cu.getId().toString());
            if (copy == null) {
                copy = BOSUuid.create(BOSUuid.read(pk.toString()).getType()).toString();
                HostDm.update("INSERT INTO T_dm_doctemplate (FId, " + COLUMNS + ", FControlUnitID, FSourceTemplate, FSourceCUID, FNewType, FUpdated,"
                        + " FCreatorID, FLastUpdateUserID, FCreateTime, FLastUpdateTime) SELECT ?, " + COLUMNS + ", ?, FId, FControlUnitID, 'DISPENSE', 0,"
                        + " ?, ?, ?, ? FROM T_dm_doctemplate WHERE FId = ?", copy, cu.getId().toString(), HostDm.userId(ctx), HostDm.userId(ctx),
                        now, now, pk.toString());
            } else {
                HostDm.update("UPDATE T_dm_doctemplate t SET (" + COLUMNS + ") = (SELECT " + COLUMNS + " FROM T_dm_doctemplate s WHERE s.FId = ?),"
                        + " FUpdated = 1, FLastUpdateUserID = ?, FLastUpdateTime = ? WHERE t.FId = ?", pk.toString(), HostDm.userId(ctx),
                        now, copy);
                HostDm.update("DELETE FROM T_BAS_BoAttchAsso WHERE FBoID = ?", copy);
            }
            for (String attachment : HostDm.column("SELECT FAttachmentID FROM T_BAS_BoAttchAsso WHERE FBoID = ?", source.getId().toString())) {
                HostDm.update("INSERT INTO T_BAS_BoAttchAsso (FID, FBoID, FAttachmentID) VALUES (?, ?, ?)", BOSUuid.create("ASSO").toString(), copy, attachment);
            }
        }
    }

    /** Lets each control unit use the template. */
    public void shareDocTemplate(CtrlUnitCollection cus, IObjectPK pk) throws BOSException, EASBizException {
        info(pk);
        for (CtrlUnitInfo cu : cus) {
            if (HostDm.value("SELECT FID FROM T_DM_DocTemplateShareCU WHERE FParentID = ? AND FCUID = ?", pk.toString(), cu.getId().toString()) == null) {
                HostDm.update("INSERT INTO T_DM_DocTemplateShareCU (FID, FParentID, FCUID) VALUES (?, ?, ?)", BOSUuid.create("TSCU").toString(),
                        pk.toString(), cu.getId().toString());
            }
        }
    }
}
