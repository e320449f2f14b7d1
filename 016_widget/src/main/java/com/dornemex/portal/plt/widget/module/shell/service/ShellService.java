package com.dornemex.portal.plt.widget.module.shell.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.plt.widget.module.shell.dto.ShellDTO;

/**
 * <p>Title:ShellService.java<／p>
 * <p>Description:系统模版门户设计器页面Service接口<／p>
 */
public interface ShellService {
	/***
	 * 获取系统模版门户list
	 * @param portalContext 门户上下文
	 * @param displayName 显示名称
	 * @param pagingParam 分页参数
	 * @return
	 * @throws PortalBizException
	 */
	PagingResult<PortletDefinition> findPortletList(PortalContext portalContext, String displayName, PagingParam pagingParam)
			throws PortalBizException;

	/**
	 * @fun 根据系统模版门户ID，查询系统模版门户界面参数
	 * @param portalContext 门户上下文
	 * @param portletId  门户ID
	 * @return
	 * @throws PortalBizException
	 */
	ShellDTO findPortletInfo(PortalContext portalContext, String portletId) throws PortalBizException;

	/**
	 * @fun 新建/修改系统模版门户
	 * @param portalContext 门户上下文
	 * @param shellDTO  系统模版门户
	 * @throws PortalBizException
	 */
	void saveShellPortlet(PortalContext portalContext, ShellDTO shellDTO) throws PortalBizException;

	/**
	 * @fun 删除系统模版门户
	 * @param portalContext 门户上下文
	 * @param id ID
	 * @throws PortalBizException
	 */
	void deleteShellPortletById(PortalContext portalContext, String id) throws PortalBizException;
}
