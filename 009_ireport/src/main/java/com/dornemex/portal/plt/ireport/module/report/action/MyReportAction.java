/*
 * Ajax endpoints for the report favorites screen. Each method reads its request parameters, calls
 * ReportFavoriteService with the current portal context, and writes a success flag along with the
 * returned data. Any exception is caught and written as a failure carrying the result of
 * handleErr, so no error leaves these methods as an exception.
 */
package com.dornemex.portal.plt.ireport.module.report.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.plt.ireport.common.util.ReportLocator;
import com.dornemex.portal.plt.ireport.module.report.dto.KSQLReportInfoDTO;
import com.dornemex.portal.plt.ireport.module.report.entity.ReportFavorite;
import com.dornemex.portal.plt.ireport.module.report.service.ReportFavoriteService;

import java.util.List;
import java.util.Map;

public class MyReportAction extends BaseAction{

	private static final long serialVersionUID = 1L;
	/**
	 * The service is looked up from ReportLocator when the action object is constructed, not
	 * injected.
	 */
	private ReportFavoriteService reportFavoriteService = (ReportFavoriteService)ReportLocator.getBean("reportFavoriteService");
	
	public void findReportTypes(){
		try {
			Map<String, Object> map = reportFavoriteService.findReportTypes(getPortalContext());
			writeAjaxData(true, null, map);
		} catch (Exception e) {
			writeAjaxData(false, handleErr(e), null);
		}
	}
	
	public void findReportSolustions(){
		try {
			String id = getRequest().getParameter("id");
			List<KSQLReportInfoDTO> list = reportFavoriteService.findReportSolustions(getPortalContext(), id);
			writeAjaxData(true, null, list);
		} catch (Exception e) {
			writeAjaxData(false, handleErr(e), null);
		}
	}
	
	public void findPersonalFavoriteList(){
		try {
			List<KSQLReportInfoDTO> list = reportFavoriteService.listPersonalFavorite(getPortalContext());
			writeAjaxData(true, null, list);
		} catch (Exception e) {
			writeAjaxData(false, handleErr(e), null);
		}
	}
	
	/**
	 * The "id" parameter is passed on as the report id; deleting a favorite that does not exist
	 * still reports success.
	 */
	public void deletePersonalFavor(){
		try {
			String id = getRequest().getParameter("id");
			reportFavoriteService.delPersonalFavor(getPortalContext(), id);
			writeAjaxData(true, null, null);
		} catch (Exception e) {
			writeAjaxData(false, handleErr(e), null);
		}
	}
	
	/**
	 * Favoriting a report that is already a favorite does not fail; the service increments its run
	 * count and returns the updated row.
	 */
	public void createPersonalFavorite(){
		try {
			String reportId = getRequest().getParameter("reportId");
			ReportFavorite fav = reportFavoriteService.createPersonalFavorite(getPortalContext(), reportId);
			writeAjaxData(true, null, fav);
		} catch (Exception e) {
			writeAjaxData(false, handleErr(e), null);
		}
	}
}
