package com.dornemex.portal.plt.ireport.facade.report.impl;

import static org.junit.Assert.assertEquals;

import com.dornemex.portal.plt.ireport.facade.IReportServiceFacade;
import com.dornemex.portal.plt.ireport.facade.report.ReportServiceFacade;
import com.dornemex.portal.web.JobTestCase;
import org.junit.Test;

/** 009-03 outside facade: a user's favourites of a report. */
public class ReportServiceFacadeImplTest extends JobTestCase {
    @Test
    public void favouritesOfOneUser() throws Exception {
        signIn("user", "user");
        body("/plt_ireport/report/createPersonalFavorite.action", "reportId", "knxh201qXslpdtJMmOzCFFJQVFI=");
        ReportServiceFacade f = IReportServiceFacade.getReportServiceFacade();
        assertEquals(USER, f.listPersonalFavor(USER, "knxh201qXslpdtJMmOzCFFJQVFI=").get(0).getUserId());
        assertEquals(0, f.listPersonalFavor(ADMIN, "knxh201qXslpdtJMmOzCFFJQVFI=").size());
    }
}
