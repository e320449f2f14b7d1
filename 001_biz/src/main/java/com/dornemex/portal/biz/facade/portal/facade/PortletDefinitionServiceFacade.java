package com.dornemex.portal.biz.facade.portal.facade;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.facade.portal.common.context.SimplePortalContext;
import com.dornemex.portal.biz.module.portlet.dto.PortletParam;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;

import java.util.List;

/**
 * <p>
 * Title:PortletDefinitionServiceFacade
 * </p>
 * <p>
 * Description:Portlet定义对外接口。 说明：Portlet定义对外接口。
 * </p>
 */
public interface PortletDefinitionServiceFacade {

  /**
   * 创建Portlet定义
   */
  PortletDefinition createPortletDefinition(SimplePortalContext ctx, String folderId,
      String portletFactoryId, PortletParam portletParam) throws PortalBizException;

  /**
   * 创建Portlet定义
   */
  PortletDefinition createPortletDefinition(PortalContext ctx, String folderId,
      String portletFactoryId, PortletParam portletParam) throws PortalBizException;

  /**
   * 更新Portlet定义
   */
  void updatePortletDefinition(SimplePortalContext ctx, String portletId, PortletParam portletParam)
      throws PortalBizException;

  /**
   * 更新Portlet定义
   */
  void updatePortletDefinition(PortalContext ctx, String portletId, PortletParam portletParam)
      throws PortalBizException;

  /**
   * 删除Portlet定义
   */
  void deletePortletDefinitionById(SimplePortalContext ctx, String portletId)
      throws PortalBizException;

  /**
   * 删除Portlet定义
   */
  void deletePortletDefinitionById(PortalContext ctx, String portletId) throws PortalBizException;

  /**
   * 根据主键获取Portlet定义
   */
  PortletDefinition findPortletDefinitionById(SimplePortalContext ctx, String portletId)
      throws PortalBizException;

  /**
   * 根据主键获取Portlet定义
   */
  PortletDefinition findPortletDefinitionById(PortalContext ctx, String portletId)
      throws PortalBizException;

  /**
   * 查询Portlet定义列表
   */
  List<PortletDefinition> findPortletDefinitionList(SimplePortalContext ctx, String folderId,
      String portletFactoryId, DisplayName displayName) throws PortalBizException;

  /**
   * 查询Portlet定义列表
   */
  List<PortletDefinition> findPortletDefinitionList(PortalContext ctx, String folderId,
      String portletFactoryId, DisplayName displayName) throws PortalBizException;

  /**
   * 查询Portlet定义列表
   */
  PagingResult<PortletDefinition> findPortletDefinitionList(PortalContext ctx, String folderId,
      String portletFactoryId, String keyword, PagingParam pagingParam) throws PortalBizException;
}
