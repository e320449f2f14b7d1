/*
 * Strategy contract: canProcess says whether an implementation handles a class, and exportData
 * performs the export.
 */
package com.dornemex.portal.biz.module.pub.service;

import com.dornemex.portal.biz.common.exception.PortalBizException;

public interface ExportData {

	public boolean canProcess(Class<?> class1);
	
	public String exportData(String tableNames, String exportContents) throws PortalBizException;

}
