/*
 * ExportData strategy that is matched by ExportDataToFile and its subclasses. Its two DAOs are
 * fetched from the service locator each time an instance is built, and the setters can replace
 * them afterwards.
 */
package com.dornemex.portal.biz.module.pub.service;

import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.page.dao.PageDAO;
import com.dornemex.portal.biz.module.pub.dao.ExportDataToFileDAO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

@Transactional(rollbackFor = BizException.class)
public class ExportDataToFile implements ExportData {
	
	private final  Logger logger = LoggerFactory.getLogger(getClass());
	/**
	 * Field initialisers run for every new instance, so the service locator must already be able
	 * to resolve these beans before the factory builds one.
	 */
	private ExportDataToFileDAO exportDataToFileDAO = (ExportDataToFileDAO) PortalServiceLocator.getBean("exportDataToFileDAO");
	private PageDAO pageDAO = (PageDAO) PortalServiceLocator.getBean("pageDAO");

	@Override
	public boolean canProcess(Class<?> class1) {
		// isAssignableFrom accepts ExportDataToFile itself and any subclass, so the factory's
		// "file" key resolves to this class.
		return  ExportDataToFile.class.isAssignableFrom(class1);
	}
	
	@Override
	public String exportData(String tableNames, String exportContents) {
		
		String result=null;
		
		return result; 
	}
	
	public void setExportDataToFileDAO(ExportDataToFileDAO exportDataToFileDAO) {
		this.exportDataToFileDAO = exportDataToFileDAO;
	}
	
	public void setPageDAO(PageDAO pageDAO) {
		this.pageDAO = pageDAO;
	}

	
}
