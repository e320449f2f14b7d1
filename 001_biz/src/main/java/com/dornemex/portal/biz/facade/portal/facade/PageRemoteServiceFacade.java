package com.dornemex.portal.biz.facade.portal.facade;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.page.entity.Page;

import java.util.List;
import java.util.Map;

/**
 * Page operations exposed to remote callers, all taking the caller's BOS context.
 */
public interface PageRemoteServiceFacade {

  /**
   * 根据父目录ID查询门户设计器的页面，已门户设计器发布的页面,个人中心下页面，后台不需要
   * 
   * @param ctx
   * @param parentId
   * @return
   */
  List<Page> getPageFolderByParentId(Context ctx, String parentId);

  /**
   * 根据父目录ID查询门户设计器的页面，已门户设计器发布的页面，需要根据页面名称进行检索
   * 
   * @param ctx
   * @param parentId
   * @param pageName
   * @param isPlatUsed
   * @return
   */
  List<Page> searchPageFolder(Context ctx, String parentId, String pageName, int isPlatUsed);

  /**
   * 查询页面是否发布
   * 
   * @param ctx
   * @param pageId
   * @return
   */
  boolean hasImportPage(Context ctx, String pageId);

  /**
   * 同步发布门户设计器的页面 包括edit和preview
   * 
   * @param ctx
   * @param pageId
   * @param portalId
   */
  List<Page> savePageToPortal(Context ctx, String pageId, String portalId);

  /**
   * 删除门户下 或者平台下的页面
   * 
   * @param ctx
   * @param pageId
   * @return
   */
  boolean deletePageFromPortal(Context ctx, String pageId);

  /**
   * Replaces card ids on pages using the given map of ids; a true result reports success, and
   * failures may surface as PortalBizException.
   */
  boolean updateQingCardID(Context ctx, Map<String, String> cardIdMap)
      throws PortalBizException;

  /**
   * 获取页面真正对应的PageId
   * 
   * @param ctx
   * @param pageId
   * @return
   */
  String getRealPageId(Context ctx, String pageId);

}
