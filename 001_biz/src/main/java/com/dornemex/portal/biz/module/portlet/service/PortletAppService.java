package com.dornemex.portal.biz.module.portlet.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.portlet.entity.PortletApp;

import java.util.List;

import org.apache.pluto.container.PortletContainerException;

/**
 * Manages portlet apps that are read from a portlet.xml at a given URL. Only createPortletApp also
 * declares the Pluto container exception, so callers of that method must handle both checked
 * exceptions. modifyPortletAppStatus flips the current enabled state instead of setting a given
 * one, so calling it twice returns the app to its first state. updatePortletApp reads the app
 * again from appURL.
 */
public interface PortletAppService {

	/**
	 * 创建服务App
	 * @param context
	 * @param portletApp
	 * @param appURL
	 * @throws PortalBizException
	 * @throws PortletContainerException
	 */
	public PortletApp createPortletApp(PortalContext context, PortletApp portletApp, String appURL) throws PortalBizException, PortletContainerException;
	
	/**
	 * 基于分页查询Portletapp信息列表
	 * @param pagingParam
	 * @return
	 * @throws PortalBizException
	 */
	public PagingResult<PortletApp> findPortletAppList(PagingParam pagingParam) throws PortalBizException;
	
	/**
	 * 基于之前启用的状态，修改为相反的状态
	 * @param context
	 * @param portletAppId
	 * @return
	 * @throws PortalBizException
	 */
	public PortletApp modifyPortletAppStatus(PortalContext context, String portletAppId) throws PortalBizException;

	/**
	 * 刷新APP
	 * @param context
	 * @param appId
	 * @param appURL
	 * @return
	 * @throws PortalBizException
	 */
	public PortletApp updatePortletApp(PortalContext context, String appId, String appURL) throws PortalBizException;
	
	
	/**
	 * 基于App Id删除APP
	 * @param context
	 * @param portletAppId
	 * @param userId
	 * @throws PortalBizException
	 */
	public void removePortletApp(PortalContext context, String portletAppId, String userId) throws PortalBizException;


	/**
	 * 读取远端 Portlet.xml
	 * 返回App列表
	 * @param appURL 指定 portlet.xml 的地址
	 * @return
	 * @throws PortalBizException
	 */
	public List<PortletApp> findAppNameListFromXML(String appURL) throws PortalBizException;
	
	
	
	
	
}
