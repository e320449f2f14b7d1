/*
 * Static lookup of the "reportServiceFacade" bean through ReportLocator, cast to
 * ReportServiceFacade for callers that are not injected.
 */
package com.dornemex.portal.plt.ireport.facade;

import com.dornemex.portal.plt.ireport.common.util.ReportLocator;
import com.dornemex.portal.plt.ireport.facade.report.ReportServiceFacade;

public class IReportServiceFacade {
	public static ReportServiceFacade getReportServiceFacade() {
		return (ReportServiceFacade)ReportLocator.getBean("reportServiceFacade");
	}
}
