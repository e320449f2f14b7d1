// Stand-in for the host class com.dornemex.eas.cp.mrm.IMRSummary.
package com.dornemex.eas.cp.mrm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import java.sql.SQLException;

/**
 * Meeting summaries in T_MRM_MRSummary. Saving one takes its Word body from the document exchange (T_CP_DocExchange,
 * keyed by the summary's file name); submitting starts its summary process or, without one, approves it at once.
 */
public class IMRSummary extends com.dornemex.stub.HostBillBiz<MRSummaryInfo, MRSummaryCollection> {
    public IMRSummary(Context ctx) {
        super(ctx, "T_MRM_MRSummary", MRSummaryInfo.class, MRSummaryCollection.class);
        entry("MRAttendant", MRSummaryMRAttendantInfo.class, MRSummaryMRAttendantCollection.class);
        entry("MRApplyCC", MRSummaryMRApplyCCInfo.class, MRSummaryMRApplyCCCollection.class);
    }

    public MRSummaryInfo getMRSummaryInfo(IObjectPK pk) throws BOSException, EASBizException {
        return full(pk);
    }

    public IObjectPK addnew(MRSummaryInfo info) throws BOSException, EASBizException {
        try {
            IRowSet rs = HostDb.query("SELECT FEntity FROM T_CP_DocExchange WHERE FID = ?", info.getFileName());
            if (rs.next()) {
                info.put("docEntity", rs.getBytes(1));
            }
        } catch (SQLException e) {
            throw new BOSException(e);
        }
        return super.addnew(info);
    }

    public IObjectPK addNewForDoc(MRSummaryInfo info) throws BOSException, EASBizException {
        return addnew(info);
    }

    public void submit(MRSummaryInfo info) throws BOSException, EASBizException {
        info.setState(startProcess(info.getSummaryProcess(), info) ? SummaryStateEnum.AUD : SummaryStateEnum.END);
        save(info);
    }
}
