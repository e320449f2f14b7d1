/*
 * Declares the portlet-set operations the portal UI calls. Every call takes the PortalContext,
 * whose meta info must hold the platform context under "eas_context". Failures surface as
 * PortalBizException.
 */
package com.dornemex.portal.plt.document.setting.portlet.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.plt.document.setting.portlet.dto.PortletSetDTO;
import com.dornemex.portal.plt.document.setting.portlet.entity.PortletSet;

//服务层接口
public interface PortletSetService {
	//查询栏目块列表
	public PagingResult<PortletSetDTO> findPortletDTOList(
			PortalContext ctx,
			PagingParam pagingParam,
			String keyWord)
	throws PortalBizException;
	
	/**
	 * Looks up a single record by primary key.
	 */
	public PortletSet findPortletSetById(
			PortalContext ctx,
			String portletSetId)
	throws PortalBizException;
	
	/**
	 * Flips a record between enabled (1) and disabled (0) and applies the same change to the
	 * linked portal objects.
	 */
	public PortletSet modifyPortletSetState(
			PortalContext ctx,
			String id)
	throws PortalBizException;
	
	/**
	 * Removes the record along with its linked portal objects and its category links.
	 */
	public void delPortletSet(
			PortalContext ctx,
			String id)
	throws PortalBizException;
	
	
	/**
	 * The DTO's catId must hold the comma-separated category ids that will be linked to the new
	 * record.
	 */
	public PortletSet createPortletSet(
			PortalContext ctx,
			PortletSetDTO portletSet)
	throws PortalBizException;
	
	/**
	 * Replaces the record's category links with those in the DTO's catId.
	 */
	public PortletSet updatePortletSet(
			PortalContext ctx,
			PortletSetDTO portletSet)
	throws PortalBizException;
	
}
