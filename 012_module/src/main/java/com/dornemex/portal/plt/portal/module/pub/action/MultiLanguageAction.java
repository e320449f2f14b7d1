/*
 * Handles export and Chinese script conversion requests; each reads its input from a request
 * parameter and replies by ajax. Export passes tableNames, exportType and exportContents with the
 * portal context to the export service, while the two conversion methods run transChar through
 * STConverter in opposite directions and return the converted text.
 */
package com.dornemex.portal.plt.portal.module.pub.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.i18n.service.II18nService;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.pub.service.ExportDataService;
import com.dornemex.util.STConverter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MultiLanguageAction extends BaseAction{
	private static final Logger logger = LoggerFactory.getLogger(MultiLanguageAction.class);
	
	private static final long serialVersionUID = 5348374510095606008L;
	
	private ExportDataService exportDataService = (ExportDataService) PortalServiceLocator.getBean("exportDataService");
	
	private II18nService i18nService = (II18nService) PortalServiceLocator.getBean("i18nService");
	
	/**
	 * 导出多语言数据
	 */
	public void exportData() {
		// A PortalBizException and any other exception are handled the same way: both are logged
		// and reported with the converted error and no data.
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
	
	/**简体转繁体*/
	public void CHSToCHT(){
		// On failure the data field carries the literal text error next to success false, so a
		// client should check the flag rather than the text.
		String transChar = getRequest().getParameter("transChar");
		try {
			String returnStr = STConverter.sc2tc(transChar);
			writeAjaxData(true, null, returnStr);
		} catch (Exception e) {
			logger.error("exportData Error", e);
			writeAjaxData(false, handleErr(e), "error");
		}
		
	}
	
	/**繁体转简体*/
	public void CHTToCHS(){
		// Mirrors CHSToCHT in the opposite direction, and failures are logged under the same
		// message as the export method.
		String transChar = getRequest().getParameter("transChar");
		try {
			String returnStr = STConverter.tc2sc(transChar);
			writeAjaxData(true, null, returnStr);
		} catch (Exception e) {
			logger.error("exportData Error", e);
			writeAjaxData(false, handleErr(e), "error");
		}
		
	}
}
