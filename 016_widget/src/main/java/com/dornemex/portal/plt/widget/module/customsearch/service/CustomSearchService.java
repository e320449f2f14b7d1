/*
 * Declares the operations the custom search portlets use: listing the catalogue of callable
 * services, saving a search definition, and building search fields and results from a definition's
 * view source. Every operation takes the caller's portal context and may throw PortalBizException.
 */
package com.dornemex.portal.plt.widget.module.customsearch.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.plt.widget.module.customsearch.dto.SearchDetailDTO;

import java.util.Map;

/**
 * 自定义搜索服务
 */
public interface CustomSearchService {
	/**
	 * 根据传入的条件，查询Portlet列表
	 * 
	 * @param ctx
	 *            当前用户门户上下文
	 * @return 包含符合条件的Portlet列表
	 * @throws PortalBizException
	 */
	public Map<String, Object> getSearchResult(PortalContext ctx,String viewSource,String searchType) throws PortalBizException;
	/**
	 * 获取服务列表
	 * 
	 * @param ctx
	 *            当前用户门户上下文
	 * @return 服务列表数据
	 * @throws PortalBizException
	 */
    public Map<String, Object> findServiceList(PortalContext ctx) throws PortalBizException;
    
    public int saveDetail(PortalContext ctx,SearchDetailDTO sd)throws PortalBizException;
    
    public Map<String, Object> buildSearchAllData(PortalContext ctx, SearchDetailDTO sd) throws PortalBizException;

}
