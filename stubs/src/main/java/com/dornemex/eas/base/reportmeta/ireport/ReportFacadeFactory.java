// Stand-in for the host class com.dornemex.eas.base.reportmeta.ireport.ReportFacadeFactory.
package com.dornemex.eas.base.reportmeta.ireport;

import com.dornemex.bos.BOSException;

public final class ReportFacadeFactory {
    private ReportFacadeFactory() {
    }

    public static IReportFacade getRemoteInstance() throws BOSException {
        return new IReportFacade(null);
    }
}
