// Stand-in for the host class com.dornemex.eas.base.reportmeta.ctrlsqldesign.CustKSQLReportFactory.
package com.dornemex.eas.base.reportmeta.ctrlsqldesign;

import com.dornemex.bos.BOSException;

public final class CustKSQLReportFactory {
    private CustKSQLReportFactory() {
    }

    public static ICustKSQLReport getRemoteInstance() throws BOSException {
        return new ICustKSQLReport(null);
    }
}
