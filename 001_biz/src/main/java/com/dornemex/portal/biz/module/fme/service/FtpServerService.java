/*
 * Read access to FtpServer entities, returned as entities: one by id, or a page of servers through
 * findSavePathDtoList.
 */
package com.dornemex.portal.biz.module.fme.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.module.fme.entity.FtpServer;

public interface FtpServerService {
	
	public FtpServer getFtpServerById(String id) throws Exception;

	public PagingResult<FtpServer> findSavePathDtoList(PortalContext cxt, PagingParam pagingParam) throws Exception;
}
