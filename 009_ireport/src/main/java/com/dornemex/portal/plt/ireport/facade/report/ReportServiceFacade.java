/*
 * Outward contract with a single favorites query: given a user id and a report id, it returns that
 * user's matching ReportFavorite rows or fails with ReportBizException.
 */
package com.dornemex.portal.plt.ireport.facade.report;

import com.dornemex.portal.plt.ireport.common.exception.ReportBizException;
import com.dornemex.portal.plt.ireport.module.report.entity.ReportFavorite;

import java.util.List;

public interface ReportServiceFacade {
	/**
	 * 根据报表ID查询我的收藏信息
	 * @param userId
	 * @param reportId
	 * @return
	 * @throws ReportBizException
	 */
	public List<ReportFavorite> listPersonalFavor(String userId, String reportId)throws ReportBizException;
}
