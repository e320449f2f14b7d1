package com.dornemex.portal.biz.module.portlet.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.portlet.entity.PortletTmpl;

import java.util.List;

import net.sf.json.JSONObject;

/**
 * <pre>
 * Description	 : 布局定制模板服务
 * </pre>
 */
public interface PortletTmplService {

	/**
	 * 获取所有模板列表
	 * @param pageId
	 * @return
	 */
	public JSONObject findAllPortletTmpl(String pageId) throws PortalBizException;
	
	/**
	 * 获取所有启用的portlet模板列表
	 * @return
	 * @throws PortalBizException
	 */
	public List<PortletTmpl> findPortletTmplList4Enable() throws PortalBizException;
	
	/**
	 * 基于分页，查询所有portlet模板
	 * @param pagingParam
	 * @return
	 * @throws PortalBizException
	 */
	public PagingResult<PortletTmpl> findPortletTmpl(PagingParam pagingParam) throws PortalBizException;

	/**
	 * 基于模板主键ID，修改模板状态
	 * @param context 上下文
	 * @param tmplId 模板ID
	 * @param status 模板状态
	 * @return 返回修改后的模板对象
	 * @throws PortalBizException 服务异常
	 */
	public PortletTmpl modifyTmplStatus(PortalContext context, String tmplId, String status) throws PortalBizException;

	/**
	 * 基于模板ID，删除模板
	 * @param context 上下文
	 * @param tmplId 模板主键ID
	 * @throws PortalBizException 服务异常
	 */
	public void deleteTmpl(PortalContext context, String tmplId) throws PortalBizException;
	
	/**
	 * 修改模板信息
	 * @param context
	 * @param tmpl
	 * @return
	 */
	public PortletTmpl modifyTmpl(PortalContext context, PortletTmpl tmpl)throws PortalBizException;
	
	/**
	 * 新增模板信息
	 * @param context
	 * @param tmpl
	 * @return
	 */
	public PortletTmpl createTmpl(PortalContext context, PortletTmpl tmpl)throws PortalBizException;

	/**
	 * 基于主键Id，查找单个模板实例
	 * @param id 模板ID
	 * @return 模板实体
	 * @throws PortalBizException 业务异常
	 */
	public PortletTmpl findTmplById(String id) throws PortalBizException;

	/**
	 * 基于模板状态， 查询模板列表
	 * @param status 0:禁用,1:启用
	 * @return 模板列表
	 * @throws PortalBizException 业务异常
	 */
	public List<PortletTmpl> findPortletTmplByStatus(String status) throws PortalBizException;

	/**
	 * <p> 保存模板 
	 * @param context 上下文对象
	 * @param portletTmpl tmpl实体
	 * @return
	 * @throws PortalBizException
	 */
	public PortletTmpl saveTmpl(PortalContext context, PortletTmpl portletTmpl) throws PortalBizException;

}
