// Stand-in for the host class com.dornemex.eas.base.reportmeta.ctrlsqldesign.ICustKSQLReport.
package com.dornemex.eas.base.reportmeta.ctrlsqldesign;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.stub.HostBiz;

/** Custom SQL reports in T_RPTM_CustKSQLReport. */
public class ICustKSQLReport extends HostBiz<CustKSQLReportInfo, CustKSQLReportCollection> {
    public ICustKSQLReport(Context ctx) {
        super(ctx, "T_RPTM_CustKSQLReport", CustKSQLReportInfo.class, CustKSQLReportCollection.class);
    }

    public CustKSQLReportCollection getCustKSQLReportCollection(String oql) throws BOSException {
        return collection(oql);
    }

    public CustKSQLReportCollection getCustKSQLReportCollection(EntityViewInfo view) throws BOSException {
        return collection(view);
    }
}
