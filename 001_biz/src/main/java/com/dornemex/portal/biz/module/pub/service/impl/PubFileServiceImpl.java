/*
 * Stores uploaded images as public file records: the upload on disk is either re-encoded whole or
 * cropped to a region scaled back to source pixels, then written into a PubFile with its crop
 * metadata and saved through the DAO. Create and update share one path, which differs only in
 * whether the record is loaded by id or built new. User logos take a separate path tied to the
 * logged-in user's personal profile. After saving, the temporary upload is deleted and the caller
 * gets a fresh PubFile carrying only the id; failures are wrapped in PortalBizException with codes
 * 400 to 403.
 */
package com.dornemex.portal.biz.module.pub.service.impl;

import com.dornemex.bos.ctrl.reportone.r1.print.common.ImageUtil;
import com.dornemex.eas.base.message.util.StringUtil;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.dao.impl.OrderFilter;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.module.page.service.PageService;
import com.dornemex.portal.biz.module.personal.entity.PersonalProfile;
import com.dornemex.portal.biz.module.personal.service.PersonalProfileService;
import com.dornemex.portal.biz.module.portlet.service.PortletDefinitionService;
import com.dornemex.portal.biz.module.pub.common.enums.FileTypeEnum;
import com.dornemex.portal.biz.module.pub.common.json.FileMetaInfo;
import com.dornemex.portal.biz.module.pub.common.util.gif.GIFEncoder;
import com.dornemex.portal.biz.module.pub.dao.PubFileDAO;
import com.dornemex.portal.biz.module.pub.dto.CropModel;
import com.dornemex.portal.biz.module.pub.dto.FileModel;
import com.dornemex.portal.biz.module.pub.entity.PubFile;
import com.dornemex.portal.biz.module.pub.service.PubFileService;
import com.dornemex.portal.common.util.FileUtil;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Class-level transactions roll back on BizException; the finder methods override this with
 * SUPPORTS and read-only, so they join a caller's transaction if there is one but do not open
 * their own.
 */
@SuppressWarnings("restriction")
@Transactional(rollbackFor = BizException.class)
public class PubFileServiceImpl implements PubFileService {

	private static final Logger logger = LoggerFactory
			.getLogger(PubFileServiceImpl.class);
	/**
	 * The DAO and the three services are filled in only through the setters at the end of the
	 * class, so they must be injected before any method runs.
	 */
	private PubFileDAO pubFileDAO;
	private PageService pageService;
	private PortletDefinitionService portletDefinitionService;
	private PersonalProfileService personalProfileService;

	@Override
	public PubFile createPubFile4Img(PortalContext ctx, FileModel fileModel,
			CropModel cropModel, DisplayName displayName, FileTypeEnum fileType)
			throws PortalBizException {
		// Passing a null id selects the new-record branch of the shared path.
		return createOrUpdatePubFile4Img(ctx, fileModel, cropModel, displayName, fileType, null);
	}

	/**
	 * UPLOAD_IMG re-encodes the whole upload and every other type is cropped. USER_LOGO is saved
	 * through the profile-linked path; for other types a non-null pubFileId loads and updates that
	 * record, while null creates one. Any exception, including a PortalBizException, is rethrown
	 * as code 400.
	 */
	private PubFile createOrUpdatePubFile4Img(PortalContext ctx,
			FileModel fileModel, CropModel cropModel, DisplayName displayName,
			FileTypeEnum fileType,String pubFileId) throws PortalBizException {
		try {
			byte[] corpImgContent = null;
			if (FileTypeEnum.UPLOAD_IMG.equals(fileType)) {

				corpImgContent = getImgBytes(fileModel);
			} else {
				corpImgContent = corp(fileModel, cropModel);
			}
			logger.error(">>createPubFile4Img length:"+corpImgContent.length);
			PubFile pubFile = null;
			logger.error(">>createPubFile4Img fileType:"+fileType);
			if (FileTypeEnum.USER_LOGO.equals(fileType)) {
				pubFile = savePubFile4UserLogo(ctx, fileModel, cropModel,
						displayName, fileType, corpImgContent);
			} else {
				if(pubFileId != null){
					pubFile = pubFileDAO.findById(pubFileId);
				} else {
					pubFile = new PubFile();
				}				
				buildPubFile4Save(pubFile, ctx, fileModel, cropModel,
						displayName, fileType, corpImgContent);
				if(pubFileId != null){
					pubFileDAO.update(pubFile);
				} else {
					pubFileDAO.create(pubFile);
				}				
			}
			logger.error(">>createPubFile4Img 1111");
			// The upload is deleted only after saving, because the crop, the re-encode and, for
			// logos, the copy of the original image all read this path.
			File tempFile = new File(fileModel.getUploadFilePath());
			if (tempFile != null && tempFile.isFile()) {
				tempFile.delete();
			}
			logger.error(">>createPubFile4Img 222");
			// Only the id is copied onto a new PubFile, so the caller gets the key and not the
			// saved entity with its content bytes.
			PubFile newPubFile = new PubFile();
			newPubFile.setId(pubFile.getId());
			return newPubFile;
		} catch (Exception ex) {// PortalBizException、Exception
			throw new PortalBizException("400", ex);
		}
	}
	@Override
	public PubFile updatePubFile4Img(PortalContext ctx, FileModel fileModel,
			CropModel cropModel, DisplayName displayName, FileTypeEnum fileType, String pubFileId)
			throws PortalBizException {
		// Same path as create; the id makes it load and update the existing record instead of
		// inserting one.
		return createOrUpdatePubFile4Img(ctx, fileModel, cropModel, displayName, fileType, pubFileId);
	}

	@Override
	public void deletePubFileById(PortalContext ctx, String id)
			throws PortalBizException {
		try {
			// Any DAO failure is reported as code 403.
			pubFileDAO.deleteById(id);
		} catch (Exception ex) {
			throw new PortalBizException("403", ex);
		}
	}

	@Override
	public void updatePubFile(PortalContext ctx, PubFile pubFile)
			throws PortalBizException {
		try {
			pubFileDAO.update(pubFile);
		} catch (Exception ex) {
			throw new PortalBizException("401", ex);
		}
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public PagingResult<PubFile> findPubFileList(PortalContext ctx,
			PubFile pubFile, PagingParam pagingParam, String displayName)
			throws PortalBizException {
		PagingResult<PubFile> pubFileList = null;
		try {
			// The pubFile argument is the example filter, and the display name is wrapped in
			// percent signs for a substring match, so "logo" matches "my logo 2".
			pubFileList = pubFileDAO
					.findList(pubFile, pagingParam, new FieldFilter(
							"displayName", "like", "%" + displayName + "%"));
		} catch (Exception ex) {
			throw new PortalBizException("402", ex);
		}

		return pubFileList;
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public PubFile findPubFileById(PortalContext ctx, String id)
			throws PortalBizException {
		PubFile pubFile = null;
		try {
			pubFile = pubFileDAO.findById(id);
		} catch (Exception ex) {
			throw new PortalBizException("402", ex);
		}
		return pubFile;
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public PubFile findUserLogoByUserCode(PortalContext ctx, String userCode)
			throws PortalBizException {
		PubFile pubFile = null;
		try {
			pubFile = new PubFile();
			pubFile.setCreator(userCode);
			pubFile.setFileType(FileTypeEnum.USER_LOGO);

			// The example matches this creator's USER_LOGO records, and the descending order on
			// lastUpdateTime puts the most recently updated logo first.
			pubFile = pubFileDAO.findObject(pubFile, new OrderFilter(
					"lastUpdateTime", OrderEnum.DESC));

		} catch (Exception ex) {
			throw new PortalBizException("402", ex);
		}
		return pubFile;
	}
	
	
	/**
	 * Portlets are checked before pages, and the first positive result returns true without
	 * running the second query.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public boolean hasUsed4Img(PortalContext context,String id)
			throws PortalBizException {
		// 1、检查portlet是否使用图标
		// 2、检查page是否使用图标 
		try {
			// 1、检查portlet是否使用图标
			boolean hasUsed4Plt = portletDefinitionService.hasUsed4Icon(context, id);
			if (hasUsed4Plt) {
				return true;
			}
			// 2、检查page是否使用图标
			boolean hasUsed4Page = pageService.hasUsed4Icon(context, id);
			if (hasUsed4Page) {
				return true;
			}
			return false;
		} catch (PortalBizException ex) {
			throw ex;
		} 
	}
	
	

	/**
	 * Crop values arrive at display scale and are divided by the scale to get source pixels. Only
	 * that region of image 0 is decoded and then re-encoded in the format named by the file
	 * suffix. The byte count and the source-pixel width and height are written back into the
	 * models, which buildPubFile4Save reads next.
	 */
	private byte[] corp(FileModel fileModel, CropModel cropModel)
			throws Exception {
		byte[] imageContent = null;
		File imageFile = new File(fileModel.getUploadFilePath());
		String imgFormatName = FileUtil.getFileSuffix(imageFile.getName());
		FileInputStream fileInputStream = null;
		fileInputStream = new FileInputStream(imageFile);
		// For example, x 150 at scale 0.5 gives 300 source pixels; Math.round turns 150.5 into
		// 151.
		int x = (int) Math.round(cropModel.getX() / cropModel.getScale());
		int y = (int) Math.round(cropModel.getY() / cropModel.getScale());
		int height = (int) Math.round(cropModel.getHeight() / cropModel.getScale());
		int width = (int) Math.round(cropModel.getWidth() / cropModel.getScale());

		ImageInputStream imageInputStream = null;

		ImageReadParam param;
		try {
			Iterator<?> it = null;
			// The reader is looked up by the file suffix and the first one found is used, so the
			// suffix must name a format ImageIO can read.
			it = ImageIO.getImageReadersByFormatName(imgFormatName);
			// 原文件格式处理
			ImageReader reader = (ImageReader) it.next();
			imageInputStream = ImageIO.createImageInputStream(fileInputStream);
			// Seek-forward-only input is enough here because only image index 0 is read.
			reader.setInput(imageInputStream, true);
			param = reader.getDefaultReadParam();
			Rectangle rect = new Rectangle(x, y, width, height);
			// Setting the source region makes the reader return just the crop rectangle instead of
			// the whole image.
			param.setSourceRegion(rect);
			BufferedImage bufferedImage = reader.read(0, param);
			// 原文件格式处理

			// 文件内容byte[]处理
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			// GIF output goes through GIFEncoder, and every other suffix goes through ImageIO with
			// the suffix as the format name.
			if ("gif".equalsIgnoreCase(imgFormatName)) {
				GIFEncoder gifEncoder = new GIFEncoder(bufferedImage);
				gifEncoder.Write(byteArrayOutputStream);
			} else {
				ImageIO.write(bufferedImage, imgFormatName,
						byteArrayOutputStream);
			}

			imageContent = byteArrayOutputStream.toByteArray();

			// 文件内容byte[]处理

			// 回写裁剪后的文件长度与尺寸
			fileModel.setLength((long) imageContent.length);
			// Only width and height are replaced with source-pixel values; x and y keep the
			// display-scale values, and the metadata records both as they are.
			cropModel.setHeight(height);
			cropModel.setWidth(width);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed in finally, so the upload file is released before the caller
			// tries to delete it.
			if (fileInputStream != null) {
				fileInputStream.close();
			}
			if (null != imageInputStream) {
				imageInputStream.close();
			}
		}
		return imageContent;
	}

	/**
	 * Every content field of the given entity is overwritten, so the same method serves a new
	 * record and a loaded one. The length comes from fileModel, which corp has already set to the
	 * cropped byte count; getImgBytes does not set it, so UPLOAD_IMG keeps the length the model
	 * arrived with.
	 */
	private void buildPubFile4Save(PubFile pubFile, PortalContext ctx,
			FileModel fileModel, CropModel cropModel, DisplayName displayName,
			FileTypeEnum fileType, byte[] corpImgContent) {
		pubFile.setFileType(fileType);
		pubFile.setDisplayName(displayName.toString());
		pubFile.setContent(corpImgContent);
		pubFile.setContentType(fileModel.getUploadContentType());
		pubFile.setLength(fileModel.getLength().intValue());
		if(FileTypeEnum.USER_LOGO.equals(fileType) && !StringUtil.isEmpty(fileModel.getUploadFilePath())){
			// Logos also keep the uncropped upload bytes next to the cropped content.
			pubFile.setOrigImgContent(ImageUtil.getImageByteContent(fileModel.getUploadFilePath()));
		}
		String fileSuffix = FileUtil
				.getFileSuffix(fileModel.getUploadFilePath());
		if (!StringUtil.isEmpty(fileSuffix)) {
			// A suffix such as "png" is stored as ".png"; an empty suffix is stored unchanged.
			fileSuffix = "." + fileSuffix;
		}
		pubFile.setFileSuffix(fileSuffix);
		FileMetaInfo fileMetaInfo = new FileMetaInfo();
		fileMetaInfo.setHeight(cropModel.getHeight());
		fileMetaInfo.setWidth(cropModel.getWidth());
		fileMetaInfo.setX(cropModel.getX());
		fileMetaInfo.setY(cropModel.getY());
		fileMetaInfo.setX2(cropModel.getX2());
		fileMetaInfo.setY2(cropModel.getY2());
		fileMetaInfo.setScale(cropModel.getScale());
		fileMetaInfo.setOrigHeight(fileModel.getHeight());
		fileMetaInfo.setOrigWidth(fileModel.getWidth());
		// The crop box, scale and original dimensions are stored as the string form of
		// FileMetaInfo.
		pubFile.setMetaInfo(fileMetaInfo.toString());
		pubFile.setPortalContext(ctx);
	}

	/**
	 * The profile's config value holds the logo record id. If a profile exists and its record is
	 * found, that record is updated in place. If the record is missing, a new one is created under
	 * the same id so the profile link stays valid. With no profile, a record is created first and
	 * its id is then saved to a new profile entry, so create must run before the profile save.
	 */
	private PubFile savePubFile4UserLogo(PortalContext ctx,
			FileModel fileModel, CropModel cropModel, DisplayName displayName,
			FileTypeEnum fileType, byte[] corpImgContent)
			throws PortalBizException, DataAccessException {
		PubFile pubFile = null;
		PersonalProfile personalProfile = personalProfileService
				.findLoginUserLogo(ctx);
		if (personalProfile != null) {
			PubFile tempPubFile = pubFileDAO.findById(personalProfile
					.getConfigValue());
			if (tempPubFile != null) {
				buildPubFile4Save(tempPubFile, ctx, fileModel, cropModel,
						displayName, fileType, corpImgContent);
				pubFileDAO.update(tempPubFile);
				pubFile = tempPubFile;
			} else {
				pubFile = new PubFile();
				pubFile.setId(personalProfile.getConfigValue());
				buildPubFile4Save(pubFile, ctx, fileModel, cropModel,
						displayName, fileType, corpImgContent);
				pubFileDAO.create(pubFile);
			}
		} else {
			pubFile = new PubFile();
			buildPubFile4Save(pubFile, ctx, fileModel, cropModel, displayName,
					fileType, corpImgContent);
			pubFileDAO.create(pubFile);
			personalProfileService.savePersonalProfile4UserLogo(ctx,
					pubFile.getId());
		}
		return pubFile;
	}

	/**
	 * Decodes the whole file with ImageIO and re-encodes it in the suffix's format, GIF through
	 * GIFEncoder. Unlike corp, exceptions reach the caller, which rethrows them as code 400.
	 */
	private byte[] getImgBytes(FileModel fileModel) throws Exception {
		byte[] imageContent = null;
		FileInputStream fileInputStream = null;
		File imageFile = new File(fileModel.getUploadFilePath());
		String imgFormatName = FileUtil.getFileSuffix(imageFile.getName());
		try {
			// 原文件格式处理

			fileInputStream = new FileInputStream(imageFile);

			BufferedImage bufferedImage = ImageIO.read(fileInputStream);
			// 原文件格式处理

			// 文件内容byte[]处理
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			if ("gif".equalsIgnoreCase(imgFormatName)) {
				GIFEncoder gifEncoder = new GIFEncoder(bufferedImage);
				gifEncoder.Write(byteArrayOutputStream);
			} else {
				ImageIO.write(bufferedImage, imgFormatName,
						byteArrayOutputStream);
			}

			imageContent = byteArrayOutputStream.toByteArray();

			// 文件内容byte[]处理
		} finally {
			if (fileInputStream != null) {
				fileInputStream.close();
			}
		}

		return imageContent;
	}

	/**
	 * Setter used to inject the DAO; the remaining accessors expose or inject the collaborating
	 * services.
	 */
	public void setPubFileDAO(PubFileDAO pubFileDAO) {
		this.pubFileDAO = pubFileDAO;
	}

	public PageService getPageService() {
		return pageService;
	}

	public void setPageService(PageService pageService) {
		this.pageService = pageService;
	}

	public PortletDefinitionService getPortletDefinitionService() {
		return portletDefinitionService;
	}

	public void setPortletDefinitionService(
			PortletDefinitionService portletDefinitionService) {
		this.portletDefinitionService = portletDefinitionService;
	}

	public PersonalProfileService getPersonalProfileService() {
		return personalProfileService;
	}

	public void setPersonalProfileService(
			PersonalProfileService personalProfileService) {
		this.personalProfileService = personalProfileService;
	}
	public PubFileDAO getPubFileDAO() {
		return pubFileDAO;
	}


}
