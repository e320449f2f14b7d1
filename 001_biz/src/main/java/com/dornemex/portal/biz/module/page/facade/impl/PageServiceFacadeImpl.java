/*
 * Checks that the request carries a logged-in user, then hands each of the three page queries to
 * the PageService with fixed extra arguments. The service is injected through the setter and must
 * be set before any query runs, or the call fails with a NullPointerException.
 */
package com.dornemex.portal.biz.module.page.facade.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.page.facade.PageServiceFacade;
import com.dornemex.portal.biz.module.page.service.PageService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 页面自定义接口实现类 PageServiceFacadeImpl.java
 */
public class PageServiceFacadeImpl implements PageServiceFacade {

	private final Logger logger = LoggerFactory.getLogger(getClass());
	private PageService pageService;

	@Override
	public List<Page> findEditPermPageList(PortalContext context, String spaceId) throws PortalBizException {
		// The same guard opens each query, so a null context and a context without a login user
		// both fail before the service is reached.
		if (context == null || context.getLoginUser() == null) {
			throw new PortalBizException("311");
		}
		// Null query parameters are passed, so this facade adds no extra filtering.
		return pageService.findEditPermPageList(context, spaceId, null);
	}

	@Override
	public List<Page> findBizPageList(PortalContext context, String parentId) throws PortalBizException {
		if (context == null || context.getLoginUser() == null) {
			throw new PortalBizException("311");
		}
		return pageService.findBizPageList(context, parentId, null);
	}

	@Override
	public Map<String, Object> findPersonalPageWithLevel(PortalContext context, String pageId) throws PortalBizException {
		if (context == null || context.getLoginUser() == null) {
			throw new PortalBizException("311");
		}
		// The pageId goes in as the page number, with fetch level 100, no filters and navigation
		// type 2 fixed here.
		return pageService.findPersonalPageMap(context, pageId, 100, null, 2);
	}

	/**
	 * @param pageService
	 *            the pageService to set
	 */
	public void setPageService(PageService pageService) {
		this.pageService = pageService;
	}
}
