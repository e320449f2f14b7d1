/*
 * Handles a data export request: it reads tableNames, exportType and exportContents from the
 * request and passes them with the portal context to the export service. It answers by ajax with a
 * success flag, or it logs the failure and answers with the converted error and no data.
 */
package com.dornemex.portal.plt.portal.module.pub.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.i18n.service.II18nService;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.pub.service.ExportDataService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportDataAction extends BaseAction{
	private static final Logger logger = LoggerFactory.getLogger(ExportDataAction.class);
	
	private static final long serialVersionUID = 5348374510095606008L;
	
	private ExportDataService exportDataService = (ExportDataService) PortalServiceLocator.getBean("exportDataService");
	
	private II18nService i18nService = (II18nService) PortalServiceLocator.getBean("i18nService");
	
	/**
	 * A PortalBizException is caught first, and any other exception, including runtime ones, falls
	 * to the second branch with the same handling. Either way the client gets an ajax reply and
	 * the exception is not thrown further.
	 */
	public void exportData() {
		String tableNames = getRequest().getParameter("tableNames");
		String exportType = getRequest().getParameter("exportType");
		String exportContents = getRequest().getParameter("exportContents");
		try {
			exportDataService.exportData(getPortalContext(), tableNames, exportType, exportContents);
			writeAjaxData(true, null, null);
		} catch(PortalBizException e) {
			logger.error("exportData Error", e);
			writeAjaxData(false, handleErr(e), null);
		} catch (Exception e) {
			logger.error("exportData Error", e);
			writeAjaxData(false, handleErr(e), null);
		}
	}
}
