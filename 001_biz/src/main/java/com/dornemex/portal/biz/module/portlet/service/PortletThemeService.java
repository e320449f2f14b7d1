package com.dornemex.portal.biz.module.portlet.service;

import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.portlet.entity.PortletTheme;

import java.util.List;

/**
 * 主题和样式查询
 */
public interface PortletThemeService {

	/**
	 * 基于PK查找Theme
	 * @param id
	 * @return
	 * @throws PortalBizException
	 */
	public PortletTheme findPortletThemeById(String id) throws PortalBizException;
	
	/**
	 * 获取所有启用的 theme 列表
	 * @return
	 * @throws PortalBizException
	 */
	public List<PortletTheme> findPortletThemeList4Enable() throws PortalBizException;
	
	/**
	 * 基于主键，查找Them列表
	 * @param ids
	 * @return
	 * @throws PortalBizException
	 */
	public List<PortletTheme> findThemeListByIds(String[] ids) throws PortalBizException;

}
