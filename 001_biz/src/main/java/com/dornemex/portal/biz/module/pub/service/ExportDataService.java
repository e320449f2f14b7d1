/*
 * Exports the comma-separated tables for a caller context, returning a status string or throwing
 * PortalBizException.
 */
package com.dornemex.portal.biz.module.pub.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;

public interface ExportDataService {
	
	public String exportData(PortalContext ctx, String tableNames,String exportType, String exportContents) throws PortalBizException;
	
}
