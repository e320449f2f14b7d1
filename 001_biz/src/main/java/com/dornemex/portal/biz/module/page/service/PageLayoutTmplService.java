package com.dornemex.portal.biz.module.page.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.page.entity.PageLayoutTmpl;

import java.util.List;

/**
 * Manages page layout templates: listing enabled ones, loading by ID, saving, deleting and paged
 * search.
 */
public interface PageLayoutTmplService {
	/**
	 * 查找所有生效的通用页布局模板列表
	 * @return
	 * @throws PortalBizException
	 */
    public List<PageLayoutTmpl> findEnabledLayoutTmplList() throws PortalBizException;
    
    /**
     * 根据ID查找页布局模块
     * @return
     * @throws PortalBizException
     */
    public PageLayoutTmpl findLayoutTmplById(PortalContext context, String id) throws PortalBizException;
    
    /**
     * 保存布局模块
     * @param context
     * @param layoutTmpl
     * @return
     * @throws PortalBizException
     */
    public PageLayoutTmpl savePageLayoutTmpl(PortalContext context, PageLayoutTmpl layoutTmpl) throws PortalBizException;
    
    /**
     * 删除页布局模块
     * @param context
     * @param id
     * @throws PortalBizException
     */
    public void deletePageLayoutTmplById(PortalContext context, String id) throws PortalBizException;
    
    /**
     * 布局模板查询
     * @param context
     * @return
     * @throws PortalBizException
     */
    public PagingResult<PageLayoutTmpl> findPageLayoutTmplList(PortalContext context, PagingParam pagingParam) throws PortalBizException;
}
