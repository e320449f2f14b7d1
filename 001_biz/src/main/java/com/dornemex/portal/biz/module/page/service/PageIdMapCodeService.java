/*
 * Declares saving, listing and deleting the records that map page IDs to codes, with the same
 * records also offered as a map.
 */
package com.dornemex.portal.biz.module.page.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.page.entity.PageIdMapCode;

import java.util.List;
import java.util.Map;

public interface PageIdMapCodeService {
	/**
	 * Saving takes a lock ID along with the model.
	 */
	public PageIdMapCode savePageIdMapCode(PortalContext context, PageIdMapCode model, String lockId) throws PortalBizException;

	public List<PageIdMapCode> findePageIdMapCodeList() throws PortalBizException;

	/**
	 * Neither lookup takes a context.
	 */
	public Map<String,String> findePageIdMapCodeMap() throws PortalBizException;
	
	public void deletePageIdMapCode(PortalContext context, String pageId) throws PortalBizException;
}
