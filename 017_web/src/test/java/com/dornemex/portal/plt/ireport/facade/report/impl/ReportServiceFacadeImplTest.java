/*
 * Checks that the outside report facade returns only the named user's favourites. A favourite made
 * by the plain user through the web action is found for him, and none is found for the
 * administrator.
 */
package com.dornemex.portal.plt.ireport.facade.report.impl;

import static org.junit.Assert.assertEquals;

import com.dornemex.portal.plt.ireport.facade.IReportServiceFacade;
import com.dornemex.portal.plt.ireport.facade.report.ReportServiceFacade;
import com.dornemex.portal.web.JobTestCase;
import org.junit.Test;

/** Outside facade: a user's favourites of a report. */
public class ReportServiceFacadeImplTest extends JobTestCase {
    @Test
    public void favouritesOfOneUser() throws Exception {
        signIn("user", "user");
        body("/plt_ireport/report/createPersonalFavorite.action", "reportId", "9c3e5a10-4b2d-4f61-8a7e-009000000012");
        ReportServiceFacade f = IReportServiceFacade.getReportServiceFacade();
        // The user id on the first returned favourite must be the user who made it.
        assertEquals(USER, f.listPersonalFavor(USER, "9c3e5a10-4b2d-4f61-8a7e-009000000012").get(0).getUserId());
        assertEquals(0, f.listPersonalFavor(ADMIN, "9c3e5a10-4b2d-4f61-8a7e-009000000012").size());
    }
}
