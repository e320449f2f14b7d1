/*
 * Contract for creating, updating, deleting and querying PubFile records; every call takes a
 * PortalContext and reports failures as PortalBizException.
 */
package com.dornemex.portal.biz.module.pub.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.module.pub.common.enums.FileTypeEnum;
import com.dornemex.portal.biz.module.pub.dto.CropModel;
import com.dornemex.portal.biz.module.pub.dto.FileModel;
import com.dornemex.portal.biz.module.pub.entity.PubFile;

public interface PubFileService {

    /**
     * Creates an image PubFile from the uploaded file model, crop settings, display name and type,
     * and returns the new entity.
     */
    public PubFile createPubFile4Img(PortalContext ctx, FileModel fileImage, CropModel crop, DisplayName displayName, FileTypeEnum fileType)
            throws PortalBizException;

    public void deletePubFileById(PortalContext ctx, String pubFileId) throws PortalBizException;

    /**
     * Takes the same inputs as createPubFile4Img, plus the id of the existing record to update.
     */
    public PubFile updatePubFile4Img(PortalContext ctx, FileModel fileImage, CropModel crop, DisplayName displayName, FileTypeEnum fileType,
            String pubFileId) throws PortalBizException;

    public void updatePubFile(PortalContext ctx, PubFile pubFile) throws PortalBizException;

    /**
     * Returns a paged result, using pubFile as the search input and sortParam for ordering.
     */
    public PagingResult<PubFile> findPubFileList(PortalContext ctx, PubFile pubFile, PagingParam pagingParam, String sortParam)
            throws PortalBizException;

    public PubFile findPubFileById(PortalContext ctx, String pubFileId) throws PortalBizException;

    public PubFile findUserLogoByUserCode(PortalContext ctx, String userCode) throws PortalBizException;

    public boolean hasUsed4Img(PortalContext ctx, String id) throws PortalBizException;
}
