/*
 * Thin facade implementation that forwards the favorites query to a ReportFavoriteService set
 * through its setter; it holds no other state and adds no checks.
 */
package com.dornemex.portal.plt.ireport.facade.report.impl;

import com.dornemex.portal.plt.ireport.common.exception.ReportBizException;
import com.dornemex.portal.plt.ireport.facade.report.ReportServiceFacade;
import com.dornemex.portal.plt.ireport.module.report.entity.ReportFavorite;
import com.dornemex.portal.plt.ireport.module.report.service.ReportFavoriteService;

import java.util.List;

public class ReportServiceFacadeImpl implements ReportServiceFacade {
	
	private ReportFavoriteService reportFavoriteService;

	@Override
	public List<ReportFavorite> listPersonalFavor(String userId,
			String reportId) throws ReportBizException {
		// The service must be injected before this is called; exceptions from the service pass
		// through unchanged.
		return reportFavoriteService.listPersonalFavor(userId, reportId);
	}
	public void setReportFavoriteService(
			ReportFavoriteService reportFavoriteService) {
		this.reportFavoriteService = reportFavoriteService;
	}
	public ReportFavoriteService getReportFavoriteService() {
		return reportFavoriteService;
	}

}
