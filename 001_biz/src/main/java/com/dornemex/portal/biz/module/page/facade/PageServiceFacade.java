package com.dornemex.portal.biz.module.page.facade;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.page.entity.Page;

import java.util.List;
import java.util.Map;

/**
 * 页面自定义接口 PageServiceFacade.java
 */
public interface PageServiceFacade {

	/**
	 * 展现个人首页和门户首页下拉数据列表
	 * 
	 * @param context
	 * @param spaceId
	 * @return List<Page>
	 * @throws PortalBizException
	 */
	public List<Page> findEditPermPageList(PortalContext context, String spaceId) throws PortalBizException;
	
	/**
	 * 加载上架应用列表
	 * 
	 * @param context
	 * @param parentId
	 * @return List<Page>
	 * @throws PortalBizException
	 */
	public List<Page> findBizPageList(PortalContext context, String parentId) throws PortalBizException;
	
	/**
	 * 查找个人首页两级导航结构集合
	 * 
	 * @param context
	 * @param pageId
	 * @return Map<String, Object>
	 * @throws PortalBizException
	 */
	public Map<String, Object> findPersonalPageWithLevel(PortalContext context, String pageId) throws PortalBizException;
}
