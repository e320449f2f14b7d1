package com.dornemex.portal.biz.module.page.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.page.entity.PageSpacePersonalExt;

/**
 * PageSpacePersonalExtService.java
 */
public interface PageSpacePersonalExtService {
	/**
	 * 根据页面Id，查找空间节点个人相关的扩展属性模型
	 *
	 * @param context
	 * @param pageId
	 * @see PageSpacePersonalExt
	 * @return
	 * @throws PortalBizException
	 */
	public PageSpacePersonalExt findPageSpacePersonalExtByPageId(PortalContext context,String pageId) throws PortalBizException;
}
