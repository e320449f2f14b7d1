package com.dornemex.portal.biz.facade.portal.facade;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.portlet.dto.PortletParam;

/**
 * <p>
 * Title:PortletInstanceServiceFacade
 * </p>
 * <p>
 * Description:Portlet实例对外接口。 说明：Portlet实例对外接口。
 * </p>
 */
public interface PortletInstanceServiceFacade {

  /**
   * 创建用户Portlet实例
   */
  void createPortletInstance4User(PortalContext ctx, String portletId, String tabId,
      String columnName, String gridId, PortletParam portletParam) throws PortalBizException;

  /**
   * 创建管理员Portlet实例
   */
  void createPortletInstance4Admin(PortalContext ctx, String portletId, String tabId,
      String columnName, PortletParam portletParam) throws PortalBizException;

}
