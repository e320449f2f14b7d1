package com.dornemex.portal.biz.facade.portal.facade;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.pub.dto.FileModel;
import com.dornemex.portal.biz.module.pub.entity.PubFile;

/**
 * <p>
 * Title:PubFileServiceFacade
 * </p>
 * <p>
 * Description:文件存储对外接口。 说明：文件存储对外接口。
 * </p>
 */
public interface PubFileServiceFacade {


  /**
   * 创建文件存储4上传图片
   */
  PubFile create4UploadImg(PortalContext ctx, FileModel fileModel) throws PortalBizException;

  /**
   * 更新文件存储4上传图片
   */
  void update4UploadImg(PortalContext ctx, FileModel fileModel, String id)
      throws PortalBizException;

  /**
   * 删除文件存储4上传图片
   */
  void delete4UploadImgId(PortalContext ctx, String id) throws PortalBizException;

  /**
   * 获取文件
   */
  FileModel findFileModelByPubFileId(PortalContext ctx, String id) throws PortalBizException;

  /**
   * 获取文件存储
   */
  PubFile findByPubFileId(PortalContext ctx, String id) throws PortalBizException;

}
