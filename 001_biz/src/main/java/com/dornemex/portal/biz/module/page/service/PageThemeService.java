/*
 * Declares one lookup that returns every enabled page theme for the given context.
 */
package com.dornemex.portal.biz.module.page.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.page.entity.PageTheme;

import java.util.List;

public interface PageThemeService {
	/**
	 *查找所有有效的页面主题
	 */
	List<PageTheme> findEnablePageThemeList(PortalContext context) throws PortalBizException;

}
