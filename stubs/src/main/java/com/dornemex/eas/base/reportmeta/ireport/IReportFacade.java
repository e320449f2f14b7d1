// Stand-in for the host class com.dornemex.eas.base.reportmeta.ireport.IReportFacade.
package com.dornemex.eas.base.reportmeta.ireport;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.entity.SorterItemInfo;
import com.dornemex.stub.HostBiz;

/** The report service: the solutions saved for a report (T_RPTM_Solution by FRptId). */
public class IReportFacade extends HostBiz<SolutionInfo, SolutionCollection> {
    public IReportFacade(Context ctx) {
        super(ctx, "T_RPTM_Solution", SolutionInfo.class, SolutionCollection.class);
    }

    public SolutionCollection getSolutions(String rptId) throws BOSException {
        EntityViewInfo view = new EntityViewInfo();
        view.getFilter().getFilterItems().add(new FilterItemInfo("rptId", rptId));
        view.getSorter().add(new SorterItemInfo("name"));
        return collection(view);
    }
}
