/*
 * Business operations on image maps, each run with the caller's portal context. Create and update
 * persist the record and keep its portlet definition in sync. Publish attaches the uploaded image
 * and enables the map, while unpublish removes the portlet definition and disables it.
 */
package com.dornemex.portal.plt.widget.module.imgmap.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.pub.dto.FileModel;
import com.dornemex.portal.plt.widget.module.imgmap.entity.ImgMap;

public interface ImgMapService {
	
	PagingResult<ImgMap> findList(PortalContext ctx, PagingParam pagingParam)  throws PortalBizException;
	
	ImgMap create(PortalContext ctx, ImgMap obj) throws PortalBizException;

	ImgMap update(PortalContext ctx, ImgMap obj) throws PortalBizException;

	/**
	 * The file model carries the uploaded image; it may be omitted when an attachment already
	 * exists.
	 */
	ImgMap publish(PortalContext ctx, ImgMap imgmap, FileModel fileModel) throws PortalBizException;

	ImgMap unpublish(PortalContext ctx, ImgMap imgmap) throws PortalBizException;

	int delete(PortalContext ctx, String id) throws PortalBizException;
	
	ImgMap findById(PortalContext ctx, String id) throws PortalBizException;
	
}
